/*
 * Gates a phone call from PayProblemActivity behind the CALL_PHONE runtime permission.
 * requestCallPhone calls straight through when the permission is already held. Otherwise it stores
 * a CallPhonePermissionRequest that carries the number in a static field, then either hands that
 * request to the activity's rationale callback or asks the system directly. The activity must
 * forward its permission result to handlePermissionResult. That method uses the stored request to
 * place the call on a grant, sends refusals to the denied or never-ask callbacks, and then clears
 * the field.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PayProblemPermissions {
    /**
     * Request code that ties the system's permission result back to this helper;
     * handlePermissionResult ignores any other code.
     */
    private static final int REQUEST_CALL_PHONE = 33;
    private static final String[] callPhonePermissions = new String[]{"android.permission.CALL_PHONE"};
    /**
     * Holds the phone number between the request and its result so grant() can dial it. It is set
     * only when the permission is missing and cleared after a handled result. Being static, it
     * allows one outstanding request, and a second call before the result replaces the first.
     */
    private static GrantableRequest pendingRequest;

    private PayProblemPermissions() {
    }

    static void requestCallPhone(@NonNull PayProblemActivity target, String phone) {
        if (PermissionUtils.hasSelfPermissions(target, callPhonePermissions)) {
            target.callPhone(phone);
        } else {
            // The request is stored before either branch, so it exists when the result arrives,
            // whether the user is asked at once or only after the rationale's proceed().
            pendingRequest = new CallPhonePermissionRequest(target, phone);
            // True when the user has refused before without choosing never ask again; the activity
            // then gets the stored request and decides whether to proceed or cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, callPhonePermissions)) {
                target.onCallPermissionRationale(pendingRequest);
            } else {
                ActivityCompat.requestPermissions(target, callPhonePermissions, REQUEST_CALL_PHONE);
            }
        }

    }

    static void handlePermissionResult(@NonNull PayProblemActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // On apps targeting below SDK 23, the actual permission state is checked instead
                // of the result array, and a missing permission counts as denied; this return
                // happens before pendingRequest is cleared.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, callPhonePermissions)) {
                    target.onCallPermissionDenied();
                    return;
                }
                // verifyPermissions is true only if every entry is granted; an empty array fails
                // the check.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingRequest != null) {
                        pendingRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, callPhonePermissions)) {
                    target.onCallPermissionNeverAsk();
                } else {
                    target.onCallPermissionDenied();
                }
                pendingRequest = null;
            default:
        }
    }


    /**
     * Holds the activity weakly and the number strongly, so a pending request does not keep a
     * destroyed activity alive; each callback does nothing once the activity is gone.
     */
    private static final class CallPhonePermissionRequest implements GrantableRequest {
        private final WeakReference<PayProblemActivity> activityRef;
        private final String phone;

        private CallPhonePermissionRequest(PayProblemActivity activity,String phone) {
            this.activityRef = new WeakReference(activity);
            this.phone = phone;
        }

        @Override
        public void proceed() {
            PayProblemActivity activity = this.activityRef.get();
            if (activity == null) return;
            // Reuses request code 33 so the answer comes back through handlePermissionResult.
            ActivityCompat.requestPermissions(activity, PayProblemPermissions.callPhonePermissions, REQUEST_CALL_PHONE);
        }

        @Override
        public void cancel() {
            PayProblemActivity activity = this.activityRef.get();
            if (activity == null) return;
            activity.onCallPermissionDenied();
        }

        @Override
        public void grant() {
            PayProblemActivity activity = this.activityRef.get();
            if (activity == null) return;
            activity.callPhone(phone);
        }
    }

}
