/*
 * Gates ScanAddMemberActivity's scanner behind the CAMERA runtime permission. requestCamera starts
 * the scan if the permission is held, shows a rationale with a callback if the user refused
 * before, or asks the system under request code 32. handleRequestPermissionsResult maps the answer
 * to startScan, onCameraPermissionDenied or onCameraPermissionNeverAskAgain. The rationale
 * callback's proceed sends the same request again, and cancel reports a plain denial.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermission {
    /**
     * Must differ from the codes 30 and 31 used by the other permission helpers here, or one
     * helper would act on another's result.
     */
    private static final int REQUEST_CODE = 32;
    private static final String[] PERMISSIONS =
            {"android.permission.CAMERA"};

    private CameraPermission() {
    }

    static void requestCamera(ScanAddMemberActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.startScan();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showCameraRationale(new CameraPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Results with any other request code are ignored, so the activity can forward every
     * permission result here.
     */
    static void handleRequestPermissionsResult(ScanAddMemberActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // Below target SDK 23 the grant array is skipped and the live permission state is
                // checked instead; a missing permission counts as denied.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                    activity.onCameraPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.startScan();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                    activity.onCameraPermissionNeverAskAgain();
                } else {
                    activity.onCameraPermissionDenied();
                }
                break;
        }
    }

    // Continues (proceed) or cancels (cancel) the request once the rationale has been shown.
    private static final class CameraPermissionCallback implements PermissionRequest {
        /**
         * Weak so an open rationale cannot keep the activity alive. If it is gone, proceed() and cancel()
         * return silently.
         */
        private final WeakReference<ScanAddMemberActivity> activityRef;

        private CameraPermissionCallback(ScanAddMemberActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ScanAddMemberActivity activity = activityRef.get();
            if (activity != null) ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            ScanAddMemberActivity activity = activityRef.get();
            if (activity != null) activity.onCameraPermissionDenied();
        }
    }
}
