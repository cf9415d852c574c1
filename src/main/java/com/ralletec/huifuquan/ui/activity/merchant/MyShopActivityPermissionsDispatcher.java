/*
 * Places a phone call from the shop screen only once CALL_PHONE is granted. callPhoneWithCheck
 * calls straight away when the permission is held; otherwise it shows the activity's rationale
 * with a request object or asks the system. The activity forwards its permission callback to
 * onRequestPermissionsResult, which either completes the call or reports denial or
 * never-ask-again.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link MyShopActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class MyShopActivityPermissionsDispatcher {
    /**
     * Request code 0 ties the system result, and the rationale's proceed, back to the call case
     * below.
     */
    private static final int REQUEST_CALLPHONE = 0;

    private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

    private MyShopActivityPermissionsDispatcher() {
    }

    /**
     * Granted case: callPhone runs synchronously, and neither the result dispatcher nor the
     * rationale is involved.
     */
    static void callPhoneWithCheck(MyShopActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.showCallPhoneRationale(new CallPhonePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
            }
        }
    }

    static void onRequestPermissionsResult(MyShopActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                // Apps targeting below 23 do not rely on grantResults; the permission is checked
                // directly and missing means denial and return.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
                    target.onCallPhoneDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else {
                    // A refusal with no rationale due means the user can no longer be prompted, so
                    // the never-ask-again handler runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                        target.onCallPhoneNeverAskAgain();
                    } else {
                        target.onCallPhoneDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class CallPhonePermissionRequest implements PermissionRequest {
        /**
         * A weak reference lets the activity be collected while the rationale request waits for
         * the user.
         */
        private final WeakReference<MyShopActivity> weakTarget;

        private CallPhonePermissionRequest(MyShopActivity target) {
            this.weakTarget = new WeakReference<MyShopActivity>(target);
        }

        @Override
        public void proceed() {
            MyShopActivity target = weakTarget.get();
            // Without a live activity there is nothing to request on, so proceed does nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            MyShopActivity target = weakTarget.get();
            if (target == null) return;
            target.onCallPhoneDenied();
        }
    }
}
