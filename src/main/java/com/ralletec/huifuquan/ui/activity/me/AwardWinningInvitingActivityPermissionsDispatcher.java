/*
 * Runs AwardWinningInvitingActivity's shareInvitation only when both storage permissions are held.
 * shareInvitationWithCheck shares at once if they are held. Otherwise it gives the activity a
 * request object for its rationale, or asks the system directly under request code 0. The activity
 * must forward its permission result to onRequestPermissionsResult. There a full grant shares, and
 * a refusal calls either the denied or the never-ask-again handler.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link AwardWinningInvitingActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class AwardWinningInvitingActivityPermissionsDispatcher {
    private static final int REQUEST_SHAREINVITATION = 0;

    /**
     * Every entry must be granted: one refused storage permission sends the whole result down the
     * refusal path.
     */
    private static final String[] PERMISSION_SHAREINVITATION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private AwardWinningInvitingActivityPermissionsDispatcher() {
    }

    static void shareInvitationWithCheck(AwardWinningInvitingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREINVITATION)) {
            target.shareInvitation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREINVITATION)) {
                // The activity explains the need first; proceed asks the system again and cancel
                // reports a denial.
                target.showSdCardRationale(new ShareInvitationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHAREINVITATION, REQUEST_SHAREINVITATION);
            }
        }
    }

    static void onRequestPermissionsResult(AwardWinningInvitingActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHAREINVITATION:
                // For a target below 23 the actual permission state decides, and lacking either
                // permission goes straight to the denied handler.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREINVITATION)) {
                    target.onSdCardPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Sharing runs only if every grant result in the reply is granted.
                    target.shareInvitation();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREINVITATION)) {
                        // The never-ask-again handler runs only when neither permission would show
                        // a rationale any more.
                        target.onSdCardPermissionNeverAskAgain();
                    } else {
                        target.onSdCardPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class ShareInvitationPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a request held by a rationale dialog does not keep a finished activity alive; a
         * collected target makes both methods return without effect.
         */
        private final WeakReference<AwardWinningInvitingActivity> weakTarget;

        private ShareInvitationPermissionRequest(AwardWinningInvitingActivity target) {
            this.weakTarget = new WeakReference<AwardWinningInvitingActivity>(target);
        }

        @Override
        public void proceed() {
            AwardWinningInvitingActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHAREINVITATION, REQUEST_SHAREINVITATION);
        }

        @Override
        public void cancel() {
            AwardWinningInvitingActivity target = weakTarget.get();
            if (target == null) return;
            target.onSdCardPermissionDenied();
        }
    }
}
