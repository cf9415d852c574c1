/*
 * Lets MerchantsQrCodeActivity save its QR code image to the gallery only while write-storage
 * permission is held. If it is already granted, requestStorage saves at once. Otherwise it passes
 * a rationale callback to showStorageRationale or asks the system with code 26.
 * onRequestPermissionsResult, which the activity must call with its results, saves on a grant and
 * otherwise reports a denial or never-ask-again.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MerchantsQrCodePermissions {

    private static final int REQUEST_CODE_STORAGE = 26;

    /**
     * Only write access is requested here, so both the granted check and the rationale check look
     * at this single permission.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private MerchantsQrCodePermissions(){}

    static void requestStorage(MerchantsQrCodeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
            activity.saveQrCodeToGallery();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                activity.showStorageRationale(new QrCodeStorageRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }
    }


    static void onRequestPermissionsResult(MerchantsQrCodeActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // For apps targeting below API 23, the live permission state is checked before
                // grantResults is trusted. A missing permission is treated as a plain denial and
                // never as never-ask-again.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.saveQrCodeToGallery();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                    // The request was denied and no rationale is offered any more, so a new
                    // request would return at once without a dialog.
                    activity.onStoragePermissionNeverAsk();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
        }
    }

    /**
     * proceed re-sends code 26, so a grant still ends in saveQrCodeToGallery. cancel reports a
     * denial. Both calls do nothing if the activity has already been collected.
     */
    private static final class QrCodeStorageRationaleCallback implements PermissionRequest {

        private final WeakReference<MerchantsQrCodeActivity> activityRef;

        private QrCodeStorageRationaleCallback(MerchantsQrCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MerchantsQrCodeActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }

        @Override
        public void cancel() {
            MerchantsQrCodeActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }
}
