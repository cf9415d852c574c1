/*
 * Runs the shop sharing of the payment-success screen only with both storage permissions granted.
 * shareShopWithCheck shares right away when they are held, passes a request object to
 * onStoragePermissionRationale when a rationale is due, and otherwise asks the system.
 * onRequestPermissionsResult, fed by the activity's permission callback, resumes sharing on grant
 * or reports denial or never-ask.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link PaySuccessActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class PaySuccessActivityPermissionsDispatcher {
    /**
     * Code 0 links the request, including a re-request from the rationale, to the share case
     * below.
     */
    private static final int REQUEST_SHARESHOP = 0;

    /**
     * hasSelfPermissions passes only when both entries are granted, so holding only one still
     * triggers a request.
     */
    private static final String[] PERMISSION_SHARESHOP = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private PaySuccessActivityPermissionsDispatcher() {
    }

    /**
     * With permission already held, shareShop runs at once and nothing else in this class is used.
     */
    static void shareShopWithCheck(PaySuccessActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARESHOP)) {
            target.shareShop();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHARESHOP)) {
                target.onStoragePermissionRationale(new ShareShopPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHARESHOP, REQUEST_SHARESHOP);
            }
        }
    }

    static void onRequestPermissionsResult(PaySuccessActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHARESHOP:
                // For a target below 23 the live permission check decides, not grantResults;
                // missing means denial and an immediate return.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARESHOP)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareShop();
                } else {
                    // Refused with no rationale due: the system stops prompting, so the never-ask
                    // handler is chosen over the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHARESHOP)) {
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

    private static final class ShareShopPermissionRequest implements PermissionRequest {
        /**
         * Weak reference, so a rationale left on screen does not hold the activity in memory.
         */
        private final WeakReference<PaySuccessActivity> weakTarget;

        private ShareShopPermissionRequest(PaySuccessActivity target) {
            this.weakTarget = new WeakReference<PaySuccessActivity>(target);
        }

        @Override
        public void proceed() {
            PaySuccessActivity target = weakTarget.get();
            // If the activity is already gone, proceed sends no request.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHARESHOP, REQUEST_SHARESHOP);
        }

        @Override
        public void cancel() {
            PaySuccessActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }
}
