/*
 * Gates shop sharing in PaySuccessActivity behind both external storage permissions.
 * requestStoragePermissions shares at once when both are held, hands a StoragePermissionRequest to
 * the rationale callback when one is due, and otherwise asks the system using request code 34. The
 * activity forwards results to handlePermissionResult, which shares on a full grant or sends the
 * outcome to the never-ask or denied callback. Nothing is stored between the two calls, since
 * shareShop takes no arguments.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PaySuccessPermissions {
    /**
     * Differs from the call-phone code 33, so each helper acts only on its own results.
     */
    private static final int REQUEST_STORAGE = 34;
    /**
     * Both must be granted; refusing either one counts as refusing the whole request.
     */
    private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    private PaySuccessPermissions() {
    }

    static void requestStoragePermissions(@NonNull PaySuccessActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.shareShop();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.onStoragePermissionRationale(new PaySuccessPermissions.StoragePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, REQUEST_STORAGE);
        }

    }

    static void handlePermissionResult(@NonNull PaySuccessActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                // On targets below SDK 23 the live permission state decides, and a missing
                // permission counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
                    target.onStoragePermissionDenied();
                    return;
                }

                // Example: results {granted, denied} fail this check and fall through to the
                // branches below.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareShop();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                    target.onStoragePermissionNeverAsk();
                } else {
                    target.onStoragePermissionDenied();
                }
            default:
        }
    }


    /**
     * Uses a weak reference so that holding this request does not keep a finished activity alive;
     * both methods do nothing once the activity is gone.
     */
    private static final class StoragePermissionRequest implements PermissionRequest {
        private final WeakReference<PaySuccessActivity> activityRef;

        private StoragePermissionRequest(PaySuccessActivity target) {
            this.activityRef = new WeakReference(target);
        }

        @Override
        public void proceed() {

            PaySuccessActivity activity = this.activityRef.get();
            if (activity == null) return;
            // Uses the same code 34, so the result comes back through handlePermissionResult.
            ActivityCompat.requestPermissions(activity, PaySuccessPermissions.storagePermissions, REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
            PaySuccessActivity activity = this.activityRef.get();
            if (activity == null) return;
            activity.onStoragePermissionDenied();
        }
    }

}
