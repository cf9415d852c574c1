/*
 * Gates the scan in ScanCodeBindShopActivity behind the camera permission. requestCameraPermission
 * scans at once when the permission is held, or else shows the activity's rationale with a
 * callback, or else asks the system directly. The activity must forward the system's answer to
 * handlePermissionResult, which then scans or reports either a denial or a never-ask state.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Permission request & handling for {@link ScanCodeBindShopActivity}
 */
final class ScanCodeBindPermissions {

    /**
     * Code 3 tags this class's request, and the other permission classes in this package use 4 to
     * 8, so each result reaches only its own handler.
     */
    private static final int requestCode = 3;

    private static final String[] permissions = {Manifest.permission.CAMERA};

    private ScanCodeBindPermissions() {
    }

    static void requestCameraPermission(ScanCodeBindShopActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.startScan();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            // The callback defers the system request until the user accepts or dismisses the
            // rationale.
            activity.showCameraRationale(new ScanCodeBindPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    static void handlePermissionResult(ScanCodeBindShopActivity activity, int r, int[] grantResults) {
        // Results with any other request code fall through the switch and are ignored.
        switch (r) {
            case requestCode:
                // For apps targeting below API 23 the grant array is not relied on; the live
                // permission state decides, and a missing permission counts as denied.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, permissions)) {
                    activity.onCameraPermissionDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startScan();
                } else {
                    // A refusal with no rationale left to show means the user chose never ask
                    // again, which gets its own handler instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                        activity.onCameraPermissionNeverAsk();
                    } else {
                        activity.onCameraPermissionDenied();
                    }
                }
                break;
        }
    }

    private static final class ScanCodeBindPermissionCallback implements PermissionRequest {
        private final WeakReference<ScanCodeBindShopActivity> activityRef;

        private ScanCodeBindPermissionCallback(ScanCodeBindShopActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ScanCodeBindShopActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        @Override
        public void cancel() {
            ScanCodeBindShopActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onCameraPermissionDenied();
        }
    }
}
