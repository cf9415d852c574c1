/*
 * Saves the merchant QR code to the gallery through MerchantsQrCodeActivity.saveQrCodeToGallery
 * only while write access to external storage is held. saveQrCodeToGalleryWithCheck saves at once,
 * or it hands the activity a request object for its rationale, or it asks the system directly. The
 * activity passes the answer to onRequestPermissionsResult, which saves on a grant or calls
 * onStoragePermissionNeverAsk or onStoragePermissionDenied. No state is kept between request and
 * answer.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link MerchantsQrCodeActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class MerchantsQrCodeActivityPermissionsDispatcher {
    /**
     * The system answer comes back with this code; onRequestPermissionsResult ignores any other
     * code.
     */
    private static final int REQUEST_SAVEQRCODETOGALLERY = 0;

    /**
     * Only write access is asked for here, unlike the two-permission storage arrays above, so the
     * check passes once WRITE_EXTERNAL_STORAGE alone is granted.
     */
    private static final String[] PERMISSION_SAVEQRCODETOGALLERY = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private MerchantsQrCodeActivityPermissionsDispatcher() {
    }

    static void saveQrCodeToGalleryWithCheck(MerchantsQrCodeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEQRCODETOGALLERY)) {
            target.saveQrCodeToGallery();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEQRCODETOGALLERY)) {
                // The request object is not stored; the activity keeps it while the rationale is
                // shown.
                target.showStorageRationale(new SaveQrCodeToGalleryPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SAVEQRCODETOGALLERY, REQUEST_SAVEQRCODETOGALLERY);
            }
        }
    }

    static void onRequestPermissionsResult(MerchantsQrCodeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SAVEQRCODETOGALLERY:
                // Below target API 23, grantResults is ignored and a currently missing write
                // permission is reported as a denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SAVEQRCODETOGALLERY)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                // With a single permission, grantResults is expected to hold one entry, and it
                // must be granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveQrCodeToGallery();
                } else {
                    // A refusal with no rationale left means never-ask-again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SAVEQRCODETOGALLERY)) {
                        target.onStoragePermissionNeverAsk();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * proceed asks again with the same code so the answer returns to onRequestPermissionsResult,
     * and cancel reports a denial; a collected activity makes both do nothing.
     */
    private static final class SaveQrCodeToGalleryPermissionRequest implements PermissionRequest {
        private final WeakReference<MerchantsQrCodeActivity> weakTarget;

        private SaveQrCodeToGalleryPermissionRequest(MerchantsQrCodeActivity target) {
            this.weakTarget = new WeakReference<MerchantsQrCodeActivity>(target);
        }

        @Override
        public void proceed() {
            MerchantsQrCodeActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SAVEQRCODETOGALLERY, REQUEST_SAVEQRCODETOGALLERY);
        }

        @Override
        public void cancel() {
            MerchantsQrCodeActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }
}
