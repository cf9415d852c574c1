/*
 * Runs InvitingCardActivity.shareBitmap only while both external storage permissions are held, and
 * asks the user for them otherwise. shareBitmapWithCheck shares at once, or stores the bitmap in
 * the static PENDING_SHAREBITMAP and then either hands that request to the activity's rationale or
 * opens the system dialog. The activity passes the system answer to onRequestPermissionsResult. A
 * grant replays the stored share, and a refusal goes to onPermissionDenied or onNeverAskAgain. The
 * pending request holds the activity weakly, so its callbacks do nothing once the activity has
 * been collected.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link InvitingCardActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class InvitingCardActivityPermissionsDispatcher {
    /**
     * onRequestPermissionsResult matches the system answer by this code; results with any other
     * code fall to its default branch and are ignored.
     */
    private static final int REQUEST_SHAREBITMAP = 0;

    private static final String[] PERMISSION_SHAREBITMAP = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * One slot shared by every InvitingCardActivity instance, so a second call made before the
     * answer arrives replaces the first bitmap.
     */
    private static GrantableRequest PENDING_SHAREBITMAP;

    private InvitingCardActivityPermissionsDispatcher() {
    }

    static void shareBitmapWithCheck(InvitingCardActivity target, Bitmap bitmap) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREBITMAP)) {
            target.shareBitmap(bitmap);
        } else {
            // Stored before either branch because the rationale path and the direct dialog both
            // end in onRequestPermissionsResult, which needs the bitmap to share.
            PENDING_SHAREBITMAP = new ShareBitmapPermissionRequest(target, bitmap);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREBITMAP)) {
                target.onShowRationale(PENDING_SHAREBITMAP);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHAREBITMAP, REQUEST_SHAREBITMAP);
            }
        }
    }

    static void onRequestPermissionsResult(InvitingCardActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHAREBITMAP:
                // For apps targeting below API 23 the result array is not relied on; the current
                // permission state is read instead, and any missing permission counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREBITMAP)) {
                    target.onPermissionDenied();
                    return;
                }
                // verifyPermissions needs every entry granted, so an answer of {0, -1} (read
                // granted, write denied) is treated as a refusal.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHAREBITMAP != null) {
                        PENDING_SHAREBITMAP.grant();
                    }
                } else {
                    // A refusal with no rationale left to show means the user asked not to be
                    // asked again, so the never-ask-again callback runs instead of the plain
                    // denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREBITMAP)) {
                        target.onNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                // Cleared after a grant or refusal so that a later result cannot share this bitmap
                // a second time.
                PENDING_SHAREBITMAP = null;
                break;
            default:
                break;
        }
    }

    /**
     * Handed to onShowRationale. proceed asks again with the same code, cancel reports a denial,
     * and grant performs the deferred share.
     */
    private static final class ShareBitmapPermissionRequest implements GrantableRequest {
        private final WeakReference<InvitingCardActivity> weakTarget;

        private final Bitmap bitmap;

        private ShareBitmapPermissionRequest(InvitingCardActivity target, Bitmap bitmap) {
            this.weakTarget = new WeakReference<InvitingCardActivity>(target);
            this.bitmap = bitmap;
        }

        @Override
        public void proceed() {
            InvitingCardActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHAREBITMAP, REQUEST_SHAREBITMAP);
        }

        @Override
        public void cancel() {
            InvitingCardActivity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }

        @Override
        public void grant() {
            InvitingCardActivity target = weakTarget.get();
            if (target == null) return;
            target.shareBitmap(bitmap);
        }
    }
}
