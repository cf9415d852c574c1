package com.ralletec.huifuquan.ui.activity.merchant;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import e.a.g;
import e.a.h;

/**
 * Storage helper for MerchantsAddCorpBankCardActivity, using the same three-way flow as the
 * shop-info helper.
 */
final class MerchantsAddCorpBankCardPermissions {

    /**
     * 25 stays apart from 21–24 and 26–29 used by the other merchant helpers, so results cannot be
     * confused between them.
     */
    private static final int REQUEST_CODE_STORAGE = 25;

    private static final String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    private MerchantsAddCorpBankCardPermissions() {

    }

    static void requestStorage(MerchantsAddCorpBankCardActivity activity) {
        if (h.a((Context) activity, PERMISSIONS_STORAGE)) {
            activity.onStoragePermissionGranted();
        } else {
            if (h.a(activity, PERMISSIONS_STORAGE)) {
                activity.onStorageRationale(new BankCardStorageRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }
    }


    static void onRequestPermissionsResult(MerchantsAddCorpBankCardActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // The < 23 test here matches the <= 22 test in CompleteShopInfoPermissions and
                // reports denial before grantResults is read.
                if (h.a(activity) < 23 && !h.a((Context) activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                if (h.a(grantResults)) {
                    activity.onStoragePermissionGranted();
                } else if (!h.a(activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionNeverAskAgain();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
        }
    }

    /**
     * Weak reference: if the activity is gone, both retry and cancel are no-ops.
     */
    private static final class BankCardStorageRationaleCallback implements g {

        private final WeakReference<MerchantsAddCorpBankCardActivity> activityRef;

        private BankCardStorageRationaleCallback(MerchantsAddCorpBankCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a() {
            MerchantsAddCorpBankCardActivity activity = activityRef.get();
            if (activity != null) {
                // Uses the same code as the first request, so the result reaches the single case
                // in the switch.
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }

        @Override
        public void b() {
            MerchantsAddCorpBankCardActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }
}
