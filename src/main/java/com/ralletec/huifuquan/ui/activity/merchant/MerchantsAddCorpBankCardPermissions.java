/*
 * Runs MerchantsAddCorpBankCardActivity's image compression only once storage read and write
 * permissions are held. If they are already granted, requestStorage compresses at once. Otherwise
 * it hands the activity a rationale callback or asks the system with code 25. The activity must
 * pass its permission results to onRequestPermissionsResult, which compresses on a full grant and
 * otherwise reports a denial or never-ask-again.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MerchantsAddCorpBankCardPermissions {

    /**
     * This code must not collide with any other request code the activity passes to
     * onRequestPermissionsResult, because the branch is chosen by the code alone.
     */
    private static final int REQUEST_CODE_STORAGE = 25;

    private static final String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    private MerchantsAddCorpBankCardPermissions() {

    }

    static void requestStorage(MerchantsAddCorpBankCardActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
            activity.compressSelectedImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                activity.onStoragePermissionRationale(new BankCardStorageRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }
    }


    static void onRequestPermissionsResult(MerchantsAddCorpBankCardActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // The test "< 23" is equivalent to "<= 22". For apps targeting older APIs, the
                // live permission state decides, and a missing permission is reported only as a
                // plain denial.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                // Compression runs only when every entry in grantResults is granted. An empty
                // result array is treated as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.compressSelectedImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionNeverAskAgain();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
        }
    }

    /**
     * Holds the activity weakly, so a pending rationale dialog does not keep it alive. proceed
     * reuses code 25, so the answer returns to the branch above.
     */
    private static final class BankCardStorageRationaleCallback implements PermissionRequest {

        private final WeakReference<MerchantsAddCorpBankCardActivity> activityRef;

        private BankCardStorageRationaleCallback(MerchantsAddCorpBankCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MerchantsAddCorpBankCardActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }

        @Override
        public void cancel() {
            MerchantsAddCorpBankCardActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }
}
