package com.ralletec.huifuquan.ui.activity.merchant;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import e.a.g;
import e.a.h;

/**
 * Storage helper for MerchantsQrCodeActivity. A grant runs saveQrCodeToGallery, either directly or
 * from the result.
 */
final class MerchantsQrCodePermissions {

    private static final int REQUEST_CODE_STORAGE = 26;

    /**
     * Only the write permission is requested here, unlike the write-and-read pair in the other
     * helpers.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private MerchantsQrCodePermissions(){}

    static void requestStorage(MerchantsQrCodeActivity activity) {
        if (h.a((Context) activity, PERMISSIONS_STORAGE)) {
            activity.saveQrCodeToGallery();
        } else {
            if (h.a(activity, PERMISSIONS_STORAGE)) {
                activity.showStorageRationale(new QrCodeStorageRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }
    }


    /**
     * Only code 26 is handled, and any other code is ignored.
     */
    static void onRequestPermissionsResult(MerchantsQrCodeActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (h.a(activity) < 23 && !h.a((Context) activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                if (h.a(grantResults)) {
                    activity.saveQrCodeToGallery();
                } else if (!h.a(activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionNeverAsk();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
        }
    }

    /**
     * Weak reference: after the activity is collected, retry and cancel do nothing.
     */
    private static final class QrCodeStorageRationaleCallback implements g {

        private final WeakReference<MerchantsQrCodeActivity> activityRef;

        private QrCodeStorageRationaleCallback(MerchantsQrCodeActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a() {
            MerchantsQrCodeActivity activity = activityRef.get();
            if (activity != null) {
                // Same code as requestStorage, so a grant still ends in saveQrCodeToGallery.
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }

        @Override
        public void b() {
            MerchantsQrCodeActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }
}
