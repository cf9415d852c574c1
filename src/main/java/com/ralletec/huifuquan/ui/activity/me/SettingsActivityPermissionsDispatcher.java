/*
 * Shows SettingsActivity's update dialog for an ApkVersion only after both external storage
 * permissions are held. showUpdateDialogWithCheck shows the dialog at once, or it stores the
 * version in the static PENDING_SHOWUPDATEDIALOG and then shows the activity's storage rationale
 * or the system dialog. The activity feeds the system answer to onRequestPermissionsResult. On
 * success it replays the stored dialog through grant; on refusal it calls
 * onStoragePermissionNeverAskAgain or onStoragePermissionDenied, and in both cases it clears the
 * pending request.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.v4.app.ActivityCompat;

import com.ralletec.huifuquan.bean.ApkVersion;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link SettingsActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class SettingsActivityPermissionsDispatcher {
    /**
     * Answers carrying any other code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_SHOWUPDATEDIALOG = 0;

    private static final String[] PERMISSION_SHOWUPDATEDIALOG = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Shared by every SettingsActivity instance; a second check made before the answer replaces
     * the earlier ApkVersion.
     */
    private static GrantableRequest PENDING_SHOWUPDATEDIALOG;

    private SettingsActivityPermissionsDispatcher() {
    }

    static void showUpdateDialogWithCheck(SettingsActivity target, ApkVersion info) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWUPDATEDIALOG)) {
            target.showUpdateDialog(info);
        } else {
            // Stored before the branch so the version info survives until the asynchronous answer
            // arrives.
            PENDING_SHOWUPDATEDIALOG = new ShowUpdateDialogPermissionRequest(target, info);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWUPDATEDIALOG)) {
                target.showStorageRationale(PENDING_SHOWUPDATEDIALOG);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWUPDATEDIALOG, REQUEST_SHOWUPDATEDIALOG);
            }
        }
    }

    static void onRequestPermissionsResult(SettingsActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWUPDATEDIALOG:
                // Apps targeting below API 23 skip grantResults and report a denial whenever
                // either storage permission is missing now.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWUPDATEDIALOG)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                // Both entries must be granted; {0, -1} counts as a refusal.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_SHOWUPDATEDIALOG != null) {
                        PENDING_SHOWUPDATEDIALOG.grant();
                    }
                } else {
                    // No rationale after a refusal means never-ask-again was chosen, which gets
                    // its own callback.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWUPDATEDIALOG)) {
                        target.onStoragePermissionNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                // Cleared so a later result cannot show this update dialog again.
                PENDING_SHOWUPDATEDIALOG = null;
                break;
            default:
                break;
        }
    }

    /**
     * grant shows the dialog for the saved version, proceed asks again with the same code, and
     * cancel reports a denial; all three do nothing once the activity is collected.
     */
    private static final class ShowUpdateDialogPermissionRequest implements GrantableRequest {
        private final WeakReference<SettingsActivity> weakTarget;

        private final ApkVersion info;

        private ShowUpdateDialogPermissionRequest(SettingsActivity target, ApkVersion info) {
            this.weakTarget = new WeakReference<SettingsActivity>(target);
            this.info = info;
        }

        @Override
        public void proceed() {
            SettingsActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWUPDATEDIALOG, REQUEST_SHOWUPDATEDIALOG);
        }

        @Override
        public void cancel() {
            SettingsActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }

        @Override
        public void grant() {
            SettingsActivity target = weakTarget.get();
            if (target == null) return;
            target.showUpdateDialog(info);
        }
    }
}
