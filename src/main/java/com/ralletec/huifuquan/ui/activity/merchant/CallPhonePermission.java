/*
 * Gates MyShopActivity's phone call behind the CALL_PHONE runtime permission. requestCallPhone
 * either calls at once, shows the activity's rationale with a callback, or asks the system under
 * request code 30. handleRequestPermissionsResult takes the outcome of that request and turns it
 * into callPhone, onCallPhoneDenied or onCallPhoneNeverAskAgain. The callback's proceed re-issues
 * the same system request, so both paths end in the same result handler.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CallPhonePermission {
    /**
     * The result handler matches only 30, so results carrying the package's other codes (31, 32)
     * fall through its switch untouched.
     */
    private static final int REQUEST_CODE = 30;
    private static final String[] PERMISSIONS = {"android.permission.CALL_PHONE"};

    private CallPhonePermission() {
    }

    static void requestCallPhone(MyShopActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showCallPhoneRationale(new CallPhonePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * The order of checks matters: a granted result wins before the never-ask-again test, and that
     * test only makes sense once the request has failed.
     */
    static void handleRequestPermissionsResult(MyShopActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // For apps targeting below 23, grantResults is not consulted; the permission
                // actually held decides whether this counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                    activity.onCallPhoneDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.callPhone();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                    activity.onCallPhoneNeverAskAgain();
                } else {
                    activity.onCallPhoneDenied();
                }
                break;
        }
    }

    // Continues (proceed) or cancels (cancel) the request once the rationale has been shown.
    private static final class CallPhonePermissionCallback implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive. If the
         * activity was collected, proceed() and cancel() do nothing.
         */
        private final WeakReference<MyShopActivity> activityRef;

        private CallPhonePermissionCallback(MyShopActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            MyShopActivity activity = activityRef.get();
            if (activity != null) ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MyShopActivity activity = activityRef.get();
            if (activity != null) activity.onCallPhoneDenied();
        }
    }
}
