/*
 * Runs the camera-permission flow for ScanQrCodeActivity, which starts scanning only once CAMERA
 * is held. The activity calls requestCameraPermission first and passes its permission results to
 * handlePermissionResult. In the rationale branch the activity gets a callback whose proceed
 * repeats the system request and whose cancel reports a denial.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Permission request & handling for {@link ScanQrCodeActivity}
 */
final class ScanQrCodePermissions {

    /**
     * Code 4 keeps this result apart from the other request codes in this package (3 and 5 to 8).
     */
    private static final int requestCode = 4;

    private static final String[] permissions = {Manifest.permission.CAMERA};

    private ScanQrCodePermissions() {
    }

    static void requestCameraPermission(ScanQrCodeActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.startScan();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.onCameraRationale(new ScanQrCodePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    static void handlePermissionResult(ScanQrCodeActivity activity, int r, int[] grantResults) {
        switch (r) {
            case requestCode:
                // Below target API 23 the grant array is ignored, and the actual permission state
                // is rechecked instead.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, permissions)) {
                    activity.onCameraPermissionDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startScan();
                } else {
                    // A refusal with no rationale to show is read as never ask again, which is
                    // reported separately from a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
                        activity.onCameraPermissionNeverAsk();
                    } else {
                        activity.onCameraPermissionDenied();
                    }
                }
                break;
        }
    }

    private static final class ScanQrCodePermissionCallback implements PermissionRequest {
        /**
         * Held weakly so a rationale dialog that outlives the activity does not keep it in memory;
         * proceed and cancel then return without effect.
         */
        private final WeakReference<ScanQrCodeActivity> activityRef;

        private ScanQrCodePermissionCallback(ScanQrCodeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ScanQrCodeActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }

        @Override
        public void cancel() {
            ScanQrCodeActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onCameraPermissionDenied();
        }
    }
}
