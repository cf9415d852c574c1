/*
 * Runs FirstRichActivity's callPhone only once CALL_PHONE is granted, carrying the phone number
 * through the request. callPhoneWithCheck dials at once if the permission is held. Otherwise it
 * parks a CallPhonePermissionRequest holding the number in the static PENDING_CALLPHONE, then
 * shows the rationale or asks the system. A granted result calls grant(), which dials the saved
 * number. The slot is cleared after the grant and refusal paths.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link FirstRichActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class FirstRichActivityPermissionsDispatcher {
    private static final int REQUEST_CALLPHONE = 0;

    private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

    /**
     * One pending call at a time: a repeated check before the result replaces the stored number.
     */
    private static GrantableRequest PENDING_CALLPHONE;

    private FirstRichActivityPermissionsDispatcher() {
    }

    static void callPhoneWithCheck(FirstRichActivity target, String phone) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
            target.callPhone(phone);
        } else {
            // Stored before branching so both the rationale path and the direct request leave a
            // number for the result handler.
            PENDING_CALLPHONE = new CallPhonePermissionRequest(target, phone);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.showCallRationale(PENDING_CALLPHONE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
            }
        }
    }

    static void onRequestPermissionsResult(FirstRichActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                // This early return happens before the slot is cleared, so the stored request
                // stays until the next callPhoneWithCheck replaces it.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
                    target.showCallPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // When no request is stored, a grant dials nothing.
                    if (PENDING_CALLPHONE != null) {
                        PENDING_CALLPHONE.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                        target.showCallPermissionNeverAsk();
                    } else {
                        target.showCallPermissionDenied();
                    }
                }
                // Cleared after both the grant and the refusal, so a later result cannot reuse an
                // earlier number.
                PENDING_CALLPHONE = null;
                break;
            default:
                break;
        }
    }

    private static final class CallPhonePermissionRequest implements GrantableRequest {
        private final WeakReference<FirstRichActivity> weakTarget;

        /**
         * The number captured at check time and dialled in grant.
         */
        private final String phone;

        private CallPhonePermissionRequest(FirstRichActivity target, String phone) {
            this.weakTarget = new WeakReference<FirstRichActivity>(target);
            this.phone = phone;
        }

        @Override
        public void proceed() {
            FirstRichActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            FirstRichActivity target = weakTarget.get();
            if (target == null) return;
            target.showCallPermissionDenied();
        }

        /**
         * Called from onRequestPermissionsResult on a grant; nothing is dialled once the activity
         * has been collected.
         */
        @Override
        public void grant() {
            FirstRichActivity target = weakTarget.get();
            if (target == null) return;
            target.callPhone(phone);
        }
    }
}
