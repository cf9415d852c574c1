/*
 * Runs AboutActivity's callPhone only once CALL_PHONE is granted, and keeps the phone number
 * across the permission round trip. callPhoneWithCheck dials at once if the permission is held.
 * Otherwise it stores the number in a CallPhonePermissionRequest in the static PENDING_CALLPHONE,
 * then shows the rationale or asks the system. When the result reports a grant,
 * onRequestPermissionsResult calls grant() on that stored request, which dials the saved number.
 * The slot is cleared after the grant and refusal paths.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link AboutActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class AboutActivityPermissionsDispatcher {
    private static final int REQUEST_CALLPHONE = 0;

    private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

    /**
     * Holds one pending call at a time: a second callPhoneWithCheck before the result replaces the
     * first number. It is not set when the permission is already held.
     */
    private static GrantableRequest PENDING_CALLPHONE;

    private AboutActivityPermissionsDispatcher() {
    }

    static void callPhoneWithCheck(AboutActivity target, String phoneNumber) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
            target.callPhone(phoneNumber);
        } else {
            // Stored before branching, so the result handler finds the number whether the
            // rationale is shown or the system is asked directly.
            PENDING_CALLPHONE = new CallPhonePermissionRequest(target, phoneNumber);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.showCallPhoneRationale(PENDING_CALLPHONE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
            }
        }
    }

    static void onRequestPermissionsResult(AboutActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                // This return comes before the slot is cleared, so PENDING_CALLPHONE keeps its
                // request until the next callPhoneWithCheck replaces it.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
                    target.onCallPhoneDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // When no request is stored, a grant dials nothing.
                    if (PENDING_CALLPHONE != null) {
                        PENDING_CALLPHONE.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                        target.onCallPhoneNeverAskAgain();
                    } else {
                        target.onCallPhoneDenied();
                    }
                }
                // Runs after both the granted and refused paths, so a later result cannot dial an
                // old number.
                PENDING_CALLPHONE = null;
                break;
            default:
                break;
        }
    }

    private static final class CallPhonePermissionRequest implements GrantableRequest {
        private final WeakReference<AboutActivity> weakTarget;

        /**
         * The number to dial once granted, captured when the check was made.
         */
        private final String phoneNumber;

        private CallPhonePermissionRequest(AboutActivity target, String phoneNumber) {
            this.weakTarget = new WeakReference<AboutActivity>(target);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void proceed() {
            AboutActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            AboutActivity target = weakTarget.get();
            if (target == null) return;
            target.onCallPhoneDenied();
        }

        /**
         * Reached from onRequestPermissionsResult on a grant; it dials only while the activity is
         * still reachable.
         */
        @Override
        public void grant() {
            AboutActivity target = weakTarget.get();
            if (target == null) return;
            target.callPhone(phoneNumber);
        }
    }
}
