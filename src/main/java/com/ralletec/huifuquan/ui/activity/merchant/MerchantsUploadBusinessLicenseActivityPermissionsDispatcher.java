/*
 * Runs the business-license image compression behind a check for both storage permissions.
 * compressSelectedImageWithCheck compresses at once when the permissions are held. Otherwise it
 * either gives the activity a request object so it can show a rationale, or asks the system
 * directly. The activity must pass its permission callback to onRequestPermissionsResult, which
 * turns the result into compression, a denial callback or a never-ask callback. The rationale
 * request holds the activity only weakly, so a pending dialog does not keep a finished activity
 * alive.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link MerchantsUploadBusinessLicenseActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class MerchantsUploadBusinessLicenseActivityPermissionsDispatcher {
    /**
     * Request code used both for the direct request and for the rationale's proceed, so either
     * path lands in the same case of onRequestPermissionsResult.
     */
    private static final int REQUEST_COMPRESSSELECTEDIMAGE = 0;

    /**
     * hasSelfPermissions passes only when both entries are granted, so a user who granted just one
     * still goes through the request path.
     */
    private static final String[] PERMISSION_COMPRESSSELECTEDIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private MerchantsUploadBusinessLicenseActivityPermissionsDispatcher() {
    }

    static void compressSelectedImageWithCheck(MerchantsUploadBusinessLicenseActivity target) {
        // Permissions already held: the work runs synchronously and no dialog or callback follows.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_COMPRESSSELECTEDIMAGE)) {
            target.compressSelectedImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_COMPRESSSELECTEDIMAGE)) {
                target.showStorageRationale(new CompressSelectedImagePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_COMPRESSSELECTEDIMAGE, REQUEST_COMPRESSSELECTEDIMAGE);
            }
        }
    }

    static void onRequestPermissionsResult(MerchantsUploadBusinessLicenseActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_COMPRESSSELECTEDIMAGE:
                // For apps targeting below 23 the current grant state is read directly instead of
                // from grantResults; if it is still missing, denial is reported and the method
                // returns without touching grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_COMPRESSSELECTEDIMAGE)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.compressSelectedImage();
                } else {
                    // After a refusal, no rationale being due means the system will no longer
                    // prompt, so the never-ask handler is chosen over the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_COMPRESSSELECTEDIMAGE)) {
                        target.onStoragePermissionNeverAsk();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class CompressSelectedImagePermissionRequest implements PermissionRequest {
        /**
         * Weak so that a rationale dialog left open does not pin the activity in memory.
         */
        private final WeakReference<MerchantsUploadBusinessLicenseActivity> weakTarget;

        private CompressSelectedImagePermissionRequest(MerchantsUploadBusinessLicenseActivity target) {
            this.weakTarget = new WeakReference<MerchantsUploadBusinessLicenseActivity>(target);
        }

        @Override
        public void proceed() {
            MerchantsUploadBusinessLicenseActivity target = weakTarget.get();
            // If the activity has been collected, proceeding has nothing to request on and
            // silently does nothing.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_COMPRESSSELECTEDIMAGE, REQUEST_COMPRESSSELECTEDIMAGE);
        }

        @Override
        public void cancel() {
            MerchantsUploadBusinessLicenseActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }
}
