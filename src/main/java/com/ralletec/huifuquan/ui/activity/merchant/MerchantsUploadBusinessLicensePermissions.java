/*
 * Runs MerchantsUploadBusinessLicenseActivity's image compression only when storage read and write
 * permissions are held. If they are already granted, requestStorage compresses immediately.
 * Otherwise it gives the activity a rationale callback through showStorageRationale, or asks the
 * system with code 27. The activity must route its permission results into
 * onRequestPermissionsResult, which compresses on a full grant and otherwise calls the denied or
 * never-ask handler.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MerchantsUploadBusinessLicensePermissions {

    /**
     * The switch in onRequestPermissionsResult recognises only this code. Results for any other
     * code are ignored here.
     */
    private static final int REQUEST_CODE_STORAGE = 27;

    private static final String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    private MerchantsUploadBusinessLicensePermissions(){}

    static void requestStorage(MerchantsUploadBusinessLicenseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
            activity.compressSelectedImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                activity.showStorageRationale(new BusinessLicenseStorageRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }
    }


    static void onRequestPermissionsResult(MerchantsUploadBusinessLicenseActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // For apps targeting below API 23, the decision rests on the live permission
                // state. A missing permission then counts as a plain denial.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                // Every entry in grantResults must be granted, so one refused permission out of
                // the two is enough to take the denial branches.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.compressSelectedImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionNeverAsk();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
        }
    }

    /**
     * The weak reference means that an activity destroyed while the rationale is on screen makes
     * proceed and cancel do nothing. proceed re-sends code 27, so the result comes back to this
     * class.
     */
    private static final class BusinessLicenseStorageRationaleCallback implements PermissionRequest {

        private final WeakReference<MerchantsUploadBusinessLicenseActivity> activityRef;

        private BusinessLicenseStorageRationaleCallback(MerchantsUploadBusinessLicenseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MerchantsUploadBusinessLicenseActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }

        @Override
        public void cancel() {
            MerchantsUploadBusinessLicenseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }
}
