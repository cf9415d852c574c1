/*
 * Places a call to a given number from the payment-problem screen, behind the CALL_PHONE
 * permission. Because the number must survive the permission round trip, callPhoneWithCheck stores
 * it in a static pending request before showing a rationale or asking the system.
 * onRequestPermissionsResult then calls grant on that stored request to dial, or reports denial or
 * never-ask-again, and clears it. The activity must forward its permission callback for the
 * pending call to ever complete.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link PayProblemActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class PayProblemActivityPermissionsDispatcher {
    private static final int REQUEST_CALLPHONE = 0;

    private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

    /**
     * Shared static slot holding the number for the one outstanding request; a second
     * callPhoneWithCheck before the result replaces the first, so only the latest number is
     * dialled.
     */
    private static GrantableRequest PENDING_CALLPHONE;

    private PayProblemActivityPermissionsDispatcher() {
    }

    static void callPhoneWithCheck(PayProblemActivity target, String number) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
            target.callPhone(number);
        } else {
            // Stored before either branch so a later grant, whether it comes from the rationale's
            // proceed or from the direct request, can find the number.
            PENDING_CALLPHONE = new CallPhonePermissionRequest(target, number);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.onCallPermissionRationale(PENDING_CALLPHONE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
            }
        }
    }

    static void onRequestPermissionsResult(PayProblemActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
                    target.onCallPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // On grant the number comes from the stored request, not from the callback; if
                    // nothing is stored, no call is made.
                    if (PENDING_CALLPHONE != null) {
                        PENDING_CALLPHONE.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                        target.onCallPermissionNeverAsk();
                    } else {
                        target.onCallPermissionDenied();
                    }
                }
                // Cleared after a grant or a refusal, so a later result cannot redial an old
                // number.
                PENDING_CALLPHONE = null;
                break;
            default:
                break;
        }
    }

    private static final class CallPhonePermissionRequest implements GrantableRequest {
        private final WeakReference<PayProblemActivity> weakTarget;

        /**
         * The number to dial once granted, kept alongside the weak activity reference.
         */
        private final String number;

        private CallPhonePermissionRequest(PayProblemActivity target, String number) {
            this.weakTarget = new WeakReference<PayProblemActivity>(target);
            this.number = number;
        }

        @Override
        public void proceed() {
            PayProblemActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            PayProblemActivity target = weakTarget.get();
            if (target == null) return;
            target.onCallPermissionDenied();
        }

        /**
         * Dials the stored number on the activity if it is still alive; otherwise the grant is
         * dropped.
         */
        @Override
        public void grant() {
            PayProblemActivity target = weakTarget.get();
            if (target == null) return;
            target.callPhone(number);
        }
    }
}
