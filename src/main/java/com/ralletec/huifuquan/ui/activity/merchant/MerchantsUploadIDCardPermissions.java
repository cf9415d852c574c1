/*
 * Gates the processing of the front and back ID-card images in MerchantsUploadIDCardActivity
 * behind storage read and write permissions. Each side has its own request method and request
 * code. When permissions are held the matching processor runs at once; otherwise the activity gets
 * a rationale callback or the system is asked. onRequestPermissionsResult, which the activity must
 * call, uses the code to pick which side is processed after a grant. Both sides share the denied
 * and never-ask-again handlers.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MerchantsUploadIDCardPermissions {

    /**
     * Code 28 belongs to the front image and code 29 to the back. Because the permissions are
     * identical, the code is the only thing that tells the two requests apart.
     */
    private static final int REQUEST_CODE_STORAGE = 28;
    private static final int REQUEST_CODE_STORAGE_2 = 29;

    private static final String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] PERMISSIONS_STORAGE_2 = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    private MerchantsUploadIDCardPermissions(){}

    /**
     * If permission is already held, processFrontImage runs synchronously. A rationale or a system
     * request instead leads to processFrontImage later, through code 28.
     */
    static void requestStorage(MerchantsUploadIDCardActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
            activity.processFrontImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                activity.onStorageRationale(new IdCardPermissionRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }
    }


    /**
     * Works the same way for the back image, using code 29 and processBackImage.
     */
    static void requestStorageSecond(MerchantsUploadIDCardActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE_2)) {
            activity.processBackImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE_2)) {
                activity.onStorageRationale(new IdCardStorageRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE_2, REQUEST_CODE_STORAGE_2);
            }
        }
    }

    /**
     * Results for codes other than 28 and 29 are ignored. For example, code 29 with all entries
     * granted runs processBackImage.
     */
    static void onRequestPermissionsResult(MerchantsUploadIDCardActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // For apps targeting below API 23, the live permission state is used instead of
                // grantResults, and a missing permission is only ever a plain denial.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.processFrontImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                    // The user chose never ask again, so further requests for either side would
                    // also fail without showing a dialog.
                    activity.onStoragePermissionNeverAskAgain();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
            case REQUEST_CODE_STORAGE_2:
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE_2)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.processBackImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE_2)) {
                    activity.onStoragePermissionNeverAskAgain();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
        }
    }

    /**
     * Rationale callback for the front image. proceed re-sends code 28, and cancel reports the
     * shared denial. It does nothing once the weakly held activity is gone.
     */
    private static final class IdCardPermissionRationaleCallback implements PermissionRequest {

        private final WeakReference<MerchantsUploadIDCardActivity> activityRef;

        private IdCardPermissionRationaleCallback(MerchantsUploadIDCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MerchantsUploadIDCardActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }

        @Override
        public void cancel() {
            MerchantsUploadIDCardActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }

    /**
     * Rationale callback for the back image. proceed re-sends code 29, so a grant runs
     * processBackImage rather than processFrontImage.
     */
    private static final class IdCardStorageRationaleCallback implements PermissionRequest {

        private final WeakReference<MerchantsUploadIDCardActivity> activityRef;

        private IdCardStorageRationaleCallback(MerchantsUploadIDCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MerchantsUploadIDCardActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE_2, REQUEST_CODE_STORAGE_2);
            }
        }

        @Override
        public void cancel() {
            MerchantsUploadIDCardActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }

}
