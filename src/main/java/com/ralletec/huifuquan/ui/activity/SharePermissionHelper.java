/*
 * Gates WebActivity.share behind the two external-storage permissions in the same shape as the
 * update flow, but with no stored callback. requestSharePermissions shares at once, shows the
 * rationale with a fresh callback, or starts the system request with code 35. WebActivity forwards
 * every permission result to handleSharePermissionResult, which calls share() itself on a full
 * grant.
 */
package com.ralletec.huifuquan.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class SharePermissionHelper {

    private static final int REQUEST_CODE_SHARE = 35;
    private static final String[] SHARE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private SharePermissionHelper() {
    }

    static void requestSharePermissions(WebActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, SHARE_PERMISSIONS)) {
            activity.share();
        } else {
            // The callback given to the rationale only re-requests or reports denial. A later
            // grant arrives through handleSharePermissionResult, not through this callback.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, SHARE_PERMISSIONS)) {
                activity.showRationaleForStorage(new SharePermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity,
                        SHARE_PERMISSIONS,
                        REQUEST_CODE_SHARE);
            }
        }
    }

    static void handleSharePermissionResult(WebActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_SHARE:
                // Same SDK check as the update flow: an app targeting below 23 that lacks the
                // permissions is reported as denied.
                if (PermissionUtils.getTargetSdkVersion(activity) >= 23 ||
                        PermissionUtils.hasSelfPermissions(activity, SHARE_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        activity.share();
                    } else {
                        // With no rationale to show after a refusal, the user has chosen never to
                        // be asked again.
                        if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, SHARE_PERMISSIONS)) {
                            activity.onStoragePermissionNeverAskAgain();
                        } else {
                            activity.onStoragePermissionDenied();
                        }
                    }
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The weak reference keeps a pending rationale from holding a destroyed WebActivity. proceed
     * and cancel do nothing once it has been collected.
     */
    private static final class SharePermissionCallback implements PermissionRequest {

        private final WeakReference<WebActivity> activityRef;

        private SharePermissionCallback(WebActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            WebActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity,
                        SHARE_PERMISSIONS,
                        REQUEST_CODE_SHARE);
            }
        }

        @Override
        public void cancel() {
            WebActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }
}
