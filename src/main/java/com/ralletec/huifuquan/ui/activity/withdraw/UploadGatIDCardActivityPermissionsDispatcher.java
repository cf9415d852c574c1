/*
 * Guards the front and back compression of an ID-card image behind one shared pair of storage
 * permissions. compressFrontImageWithCheck and compressBackImageWithCheck each run their step when
 * the permissions are held. Otherwise each gives onStoragePermissionRationale its own request
 * object or asks the system with its own request code. The activity must forward its permission
 * callback to onRequestPermissionsResult, which uses the code to resume the matching side: 0 for
 * front, 1 for back. Denial and never-ask-again go to callbacks shared by both sides.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link UploadGatIDCardActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class UploadGatIDCardActivityPermissionsDispatcher {
    /**
     * Code 0 brings a result back to compressFrontImage; it must differ from the back code, since
     * the permission arrays are identical.
     */
    private static final int REQUEST_COMPRESSFRONTIMAGE = 0;

    private static final String[] PERMISSION_COMPRESSFRONTIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Code 1 marks a back-image request so its grant resumes compressBackImage.
     */
    private static final int REQUEST_COMPRESSBACKIMAGE = 1;

    private static final String[] PERMISSION_COMPRESSBACKIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private UploadGatIDCardActivityPermissionsDispatcher() {
    }

    /**
     * Example: on a first request with no rationale due, the system dialog opens with code 0, and
     * a later grant resumes compressFrontImage from the result dispatcher.
     */
    static void compressFrontImageWithCheck(UploadGatIDCardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_COMPRESSFRONTIMAGE)) {
            target.compressFrontImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_COMPRESSFRONTIMAGE)) {
                target.onStoragePermissionRationale(new CompressFrontImagePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_COMPRESSFRONTIMAGE, REQUEST_COMPRESSFRONTIMAGE);
            }
        }
    }

    /**
     * Same as the front check but with the back request object and code 1.
     */
    static void compressBackImageWithCheck(UploadGatIDCardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_COMPRESSBACKIMAGE)) {
            target.compressBackImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_COMPRESSBACKIMAGE)) {
                target.onStoragePermissionRationale(new CompressBackImagePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_COMPRESSBACKIMAGE, REQUEST_COMPRESSBACKIMAGE);
            }
        }
    }

    /**
     * Any code other than 0 or 1 reaches the default branch and is ignored, so other requests of
     * the activity are unaffected.
     */
    static void onRequestPermissionsResult(UploadGatIDCardActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_COMPRESSFRONTIMAGE:
                // Targets below 23 check the current permission state instead of grantResults; if
                // it is missing, denial is reported and the method returns.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_COMPRESSFRONTIMAGE)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.compressFrontImage();
                } else {
                    // No rationale due after a refusal means prompting is over, so the
                    // never-ask-again callback is chosen.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_COMPRESSFRONTIMAGE)) {
                        target.onStoragePermissionNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            // Back-image case: identical checks to the front case, with only the resumed step
            // differing.
            case REQUEST_COMPRESSBACKIMAGE:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_COMPRESSBACKIMAGE)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.compressBackImage();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_COMPRESSBACKIMAGE)) {
                        target.onStoragePermissionNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class CompressFrontImagePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale does not keep the activity alive.
         */
        private final WeakReference<UploadGatIDCardActivity> weakTarget;

        private CompressFrontImagePermissionRequest(UploadGatIDCardActivity target) {
            this.weakTarget = new WeakReference<UploadGatIDCardActivity>(target);
        }

        @Override
        public void proceed() {
            UploadGatIDCardActivity target = weakTarget.get();
            // A collected activity turns proceed into a no-op.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_COMPRESSFRONTIMAGE, REQUEST_COMPRESSFRONTIMAGE);
        }

        @Override
        public void cancel() {
            UploadGatIDCardActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }

    private static final class CompressBackImagePermissionRequest implements PermissionRequest {
        /**
         * Back-image request; cancel reports the same shared denial as the front one.
         */
        private final WeakReference<UploadGatIDCardActivity> weakTarget;

        private CompressBackImagePermissionRequest(UploadGatIDCardActivity target) {
            this.weakTarget = new WeakReference<UploadGatIDCardActivity>(target);
        }

        @Override
        public void proceed() {
            UploadGatIDCardActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_COMPRESSBACKIMAGE, REQUEST_COMPRESSBACKIMAGE);
        }

        @Override
        public void cancel() {
            UploadGatIDCardActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }
}
