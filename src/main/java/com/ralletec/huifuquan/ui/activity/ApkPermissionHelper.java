/*
 * Gates the app-update dialog on MainActivity behind the two external-storage permissions.
 * requestApkPermissions shows the dialog at once, asks the activity to show a rationale, or starts
 * the system request. MainActivity must route its permission results to handleApkPermissionResult,
 * which finishes the flow. Both steps share the static pendingCallback, so only one pending
 * request is remembered at a time and a newer request replaces an older one.
 */
package com.ralletec.huifuquan.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.ralletec.huifuquan.bean.ApkVersion;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ApkPermissionHelper {

    private static final int REQUEST_CODE_STORAGE = 9;
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Set whenever the permissions are missing, read by handleApkPermissionResult on a full grant,
     * and cleared after any code-9 answer that passes the SDK check.
     */
    private static GrantableRequest pendingCallback;

    private ApkPermissionHelper() {
    }

    static void requestApkPermissions(MainActivity activity, ApkVersion version) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.showUpdateDialog(version);
        } else {
            // Stored before either branch, so even the direct system request ends with grant()
            // showing the dialog for this version.
            pendingCallback = new ApkPermissionCallback(activity, version);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                activity.showStorageRationale(pendingCallback);
            } else {
                ActivityCompat.requestPermissions(activity,
                        STORAGE_PERMISSIONS,
                        REQUEST_CODE_STORAGE);
            }
        }
    }

    static void handleApkPermissionResult(MainActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // Example: with a target SDK of 22 and the permissions not held, this test fails
                // and the activity is told the permission was denied, whatever grantResults holds.
                if (PermissionUtils.getTargetSdkVersion(activity) >= 23 ||
                        PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (pendingCallback != null) {
                            pendingCallback.grant();
                        }
                    } else {
                        // No rationale to show after a refusal means the user chose not to be
                        // asked again, which has its own callback.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                            activity.onStoragePermissionNeverAskAgain();
                        } else {
                            activity.onStoragePermissionDenied();
                        }
                    }
                    pendingCallback = null;
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds MainActivity only through a WeakReference, so a pending rationale or the static
     * pendingCallback does not keep a finished activity reachable. Each method does nothing once
     * the activity is gone.
     */
    private static final class ApkPermissionCallback implements GrantableRequest {

        private final WeakReference<MainActivity> activityRef;
        private final ApkVersion version;

        private ApkPermissionCallback(MainActivity activity, ApkVersion version) {
            this.activityRef = new WeakReference<>(activity);
            this.version = version;
        }

        @Override
        public void proceed() {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity,
                        STORAGE_PERMISSIONS,
                        REQUEST_CODE_STORAGE);
            }
        }

        @Override
        public void cancel() {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }

        @Override
        public void grant() {
            MainActivity activity = activityRef.get();
            if (activity != null) {
                activity.showUpdateDialog(version);
            }
        }
    }
}
