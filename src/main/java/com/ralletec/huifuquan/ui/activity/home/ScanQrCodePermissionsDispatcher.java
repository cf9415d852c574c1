/*
 * Runs ScanQrCodeActivity's startScan only once CAMERA is granted.
 * requestCameraPermissionWithCheck starts the scan at once if the permission is held. Otherwise it
 * either hands the activity a request object for a rationale or asks the system directly. The
 * activity must pass its permission result here with the same request code; a grant then starts
 * the scan, and a refusal goes to the denied or never-ask handler.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link ScanQrCodeActivity}'s permission-annotated methods; no annotation processor runs in this build.
 * ScanQrCodeActivity calls it under the name ScanQrCodePermissionsDispatcher and reaches
 * startScan through requestCameraPermissionWithCheck.
 */
final class ScanQrCodePermissionsDispatcher {
    /**
     * onRequestPermissionsResult matches on this value, so a result carrying any other code is
     * ignored.
     */
    private static final int REQUEST_STARTSCAN = 0;

    private static final String[] PERMISSION_STARTSCAN = new String[] {"android.permission.CAMERA"};

    private ScanQrCodePermissionsDispatcher() {
    }

    static void requestCameraPermissionWithCheck(ScanQrCodeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCAN)) {
            target.startScan();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCAN)) {
                // The activity shows its own explanation; the request's proceed asks the system
                // again and cancel reports a denial.
                target.onCameraRationale(new StartScanPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
            }
        }
    }

    static void onRequestPermissionsResult(ScanQrCodeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTSCAN:
                // An app targeting below 23 gets no meaningful runtime grant results, so the real
                // permission state decides; if the permission is missing, this counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCAN)) {
                    target.onCameraPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startScan();
                } else {
                    // After a refusal, no rationale flag means the system will not ask again, so
                    // the never-ask handler runs instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCAN)) {
                        target.onCameraPermissionNeverAsk();
                    } else {
                        target.onCameraPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class StartScanPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a request held by a rationale dialog does not keep a finished activity alive;
         * once that activity is collected, proceed and cancel do nothing.
         */
        private final WeakReference<ScanQrCodeActivity> weakTarget;

        private StartScanPermissionRequest(ScanQrCodeActivity target) {
            this.weakTarget = new WeakReference<ScanQrCodeActivity>(target);
        }

        @Override
        public void proceed() {
            ScanQrCodeActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
        }

        @Override
        public void cancel() {
            ScanQrCodeActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraPermissionDenied();
        }
    }
}
