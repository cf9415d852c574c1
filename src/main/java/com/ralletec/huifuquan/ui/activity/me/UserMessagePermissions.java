/*
 * Runs two UserMessageActivity actions behind runtime permissions: uploading a bitmap needs both
 * external-storage permissions, and taking a photo needs the camera. Each entry method runs its
 * action at once if access is already granted. Otherwise it either gives the activity a callback
 * for showing a rationale, or asks the system directly. The activity must forward its permission
 * results to onRequestPermissionsResult, which dispatches on the request code. The bitmap waiting
 * for storage access is kept in the static pendingCallback between request and result; the camera
 * path keeps no state because takePhoto takes no arguments.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserMessagePermissions {

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Set by saveBitmapWithPermission and granted, then cleared, by the storage branch of
     * onRequestPermissionsResult. Only one pending storage request is held, so a second call
     * before the result replaces the first bitmap.
     */
    private static GrantableRequest pendingCallback;

    /**
     * The two codes must differ so results reach the right switch case. Each callback's proceed
     * reuses the same code, so a request made after a rationale returns through the same branch as
     * a direct request.
     */
    private static final int REQUEST_CODE_CAMERA = 20;
    private static final int REQUEST_CODE_STORAGE = 19;

    private UserMessagePermissions() {
    }

    /**
     * The bitmap is parked in pendingCallback before either branch. A rationale accepted through
     * proceed and a direct system request then both end in the same grant call once the result
     * arrives.
     */
    static void saveBitmapWithPermission(UserMessageActivity activity, Bitmap bitmap) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.uploadAvatar(bitmap);
        } else {
            pendingCallback = new SaveBitmapCallback(activity, bitmap);
            // This is true after an earlier denial where the user did not choose not to be asked
            // again. The activity then shows its rationale and continues through proceed or
            // cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                activity.onStorageRationale(pendingCallback);
            } else {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
            }
        }
    }

    /**
     * Same decision order as saveBitmapWithPermission. No data has to reach the result, so the
     * callback is created only for the rationale case and is not stored.
     */
    static void requestCameraPermission(UserMessageActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.takePhoto();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                activity.onCameraRationale(new CameraPermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
            }
        }
    }

    /**
     * Denied results are split by asking whether a rationale would still be shown. False right
     * after a denial means the user chose not to be asked again, so the NeverAsk handler runs.
     * True means a plain denial. Codes other than the two known ones fall to default and are
     * ignored.
     */
    static void onRequestPermissionsResult(UserMessageActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // targetSdk 低于 23 时按实际授权状态判断
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                    activity.onStoragePermissionDenied();
                    break;
                }
                // verifyPermissions needs every entry in grantResults to be granted, so with the
                // two storage permissions, one granted and one denied counts as denied.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // The null check means a storage result with no stored request does nothing on
                    // grant instead of throwing.
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                        activity.onStoragePermissionNeverAsk();
                    } else {
                        activity.onStoragePermissionDenied();
                    }
                }
                // Clearing drops the bitmap reference after the result is handled, so a later
                // result cannot upload a stale bitmap.
                pendingCallback = null;
                break;
            case REQUEST_CODE_CAMERA:
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
                    activity.onCameraPermissionDenied();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.takePhoto();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                        activity.onCameraPermissionNeverAsk();
                    } else {
                        activity.onCameraPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rationale callback for storage. It holds the activity weakly so the static pendingCallback
     * does not keep it alive, but holds the bitmap strongly until pendingCallback is cleared. Each
     * method does nothing once the activity has been collected.
     */
    private static final class SaveBitmapCallback implements GrantableRequest {
        private final WeakReference<UserMessageActivity> activityRef;
        private final Bitmap bitmap;

        private SaveBitmapCallback(UserMessageActivity activity, Bitmap bitmap) {
            this.activityRef = new WeakReference<>(activity);
            this.bitmap = bitmap;

        }

        @Override
        public void proceed() {
            UserMessageActivity activity = activityRef.get();
            if (activity != null) {
                // Re-issues the system request with REQUEST_CODE_STORAGE, so the answer comes back
                // through onRequestPermissionsResult, which calls grant on this same object.
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
            }
        }

        @Override
        public void cancel() {
            UserMessageActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }

        /**
         * Called by onRequestPermissionsResult once every storage permission is granted. It
         * performs the upload that was deferred when saveBitmapWithPermission ran.
         */
        @Override
        public void grant() {
            UserMessageActivity activity = activityRef.get();
            if (activity != null) {
                activity.uploadAvatar(bitmap);
            }
        }
    }

    /**
     * Rationale callback for the camera. It needs no grant step because a granted camera result
     * calls takePhoto directly, and the weak reference keeps it from holding the activity alive.
     */
    private static final class CameraPermissionCallback implements PermissionRequest {
        private final WeakReference<UserMessageActivity> activityRef;

        private CameraPermissionCallback(UserMessageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            UserMessageActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
            }
        }

        @Override
        public void cancel() {
            UserMessageActivity activity = activityRef.get();
            if (activity != null) {
                activity.onCameraPermissionDenied();
            }
        }
    }
}
