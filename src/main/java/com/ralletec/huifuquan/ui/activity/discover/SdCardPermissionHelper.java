/*
 * Routes a comment publish through a storage permission check before ShareCommentActivity uploads
 * images. requestPublish publishes at once when read and write storage are both held. Otherwise it
 * parks the images and text in a static pending request and asks the system, first showing the
 * activity's rationale when the platform says one is due. The activity forwards its permission
 * result to onRequestPermissionsResult, which grants the parked request or reports denial, so that
 * call only does its work after requestPublish has asked with the same request code.
 */
package com.ralletec.huifuquan.ui.activity.discover;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

final class SdCardPermissionHelper {

    /**
     * Both permissions are checked and requested together, and a result counts as granted only
     * when every entry is granted.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Only results carrying this code are acted on; any other code reaches the default branch and
     * is ignored.
     */
    private static final int REQUEST_CODE_STORAGE = 1;

    /**
     * Holds the one publish waiting on the user's answer; a new requestPublish call replaces any
     * earlier one, and it is cleared once a result arrives on the grant-check path.
     */
    private static GrantableRequest pendingRequest;

    private SdCardPermissionHelper() {

    }

    static void requestPublish(ShareCommentActivity activity, List<String> images, String content) {
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.publishComment(images, content);
        } else {
            // The request is stored before asking, so the result callback can find the images and
            // text to publish.
            pendingRequest = new StoragePermissionRequest(activity, images, content);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                activity.onStorageRationale(pendingRequest);
            } else {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
            }
        }
    }

    static void onRequestPermissionsResult(ShareCommentActivity activity, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                // Results are acted on when the app targets Android M or later, or when the
                // permissions are already held; otherwise the activity is told the permission was
                // denied.
                if ((PermissionUtils.getTargetSdkVersion(activity) >= Build.VERSION_CODES.M)
                        || PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        if (pendingRequest != null) {
                            pendingRequest.grant();
                        }
                    } else {
                        // After a denial, a rationale still being due means the user only declined
                        // this time; no rationale means the system will not ask again, so a
                        // different message is shown.
                        if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                            activity.onStoragePermissionDenied();
                        } else {
                            activity.onStoragePermissionNeverAskAgain();
                        }
                    }
                    pendingRequest = null;
                    break;
                }

                activity.onStoragePermissionDenied();
                break;
            default:
                break;
        }
    }

    private static final class StoragePermissionRequest implements GrantableRequest {
        /**
         * Weak, so the parked request does not keep a finished activity alive; each callback below
         * does nothing once the activity is gone.
         */
        private final WeakReference<ShareCommentActivity> activityRef;
        private final List<String> imagePaths;
        private final String commentContent;

        private StoragePermissionRequest(ShareCommentActivity activity,
                                         List<String> images,
                                         String content) {
            this.activityRef = new WeakReference<>(activity);
            this.imagePaths = images;
            this.commentContent = content;
        }

        @Override
        public void proceed() {
            ShareCommentActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS,
                        REQUEST_CODE_STORAGE);
            }
        }

        @Override
        public void cancel() {
            ShareCommentActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }

        @Override
        public void grant() {
            ShareCommentActivity activity = activityRef.get();
            if (activity != null) {
                activity.publishComment(imagePaths, commentContent);
            }
        }
    }
}
