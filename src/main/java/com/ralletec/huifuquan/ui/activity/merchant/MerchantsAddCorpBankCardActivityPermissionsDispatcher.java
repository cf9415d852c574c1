/*
 * Runs MerchantsAddCorpBankCardActivity.compressSelectedImage only while both external storage
 * permissions are held. compressSelectedImageWithCheck compresses at once, or it offers the
 * activity a request object for its rationale, or it opens the system dialog. The activity must
 * pass the system answer to onRequestPermissionsResult. That method runs the compression on a
 * grant and otherwise calls onStoragePermissionNeverAskAgain or onStoragePermissionDenied.
 * compressSelectedImage takes no arguments, so nothing is stored while waiting for the answer.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link MerchantsAddCorpBankCardActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class MerchantsAddCorpBankCardActivityPermissionsDispatcher {
    /**
     * Answers with any other code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_COMPRESSSELECTEDIMAGE = 0;

    private static final String[] PERMISSION_COMPRESSSELECTEDIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private MerchantsAddCorpBankCardActivityPermissionsDispatcher() {
    }

    static void compressSelectedImageWithCheck(MerchantsAddCorpBankCardActivity target) {
        // Both permissions must already be held; if either is missing, the request path runs.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_COMPRESSSELECTEDIMAGE)) {
            target.compressSelectedImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_COMPRESSSELECTEDIMAGE)) {
                // The request object is not kept; the activity holds it while the rationale shows
                // and then calls proceed or cancel.
                target.onStoragePermissionRationale(new CompressSelectedImagePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_COMPRESSSELECTEDIMAGE, REQUEST_COMPRESSSELECTEDIMAGE);
            }
        }
    }

    static void onRequestPermissionsResult(MerchantsAddCorpBankCardActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_COMPRESSSELECTEDIMAGE:
                // For apps targeting below API 23, the current permission state decides the
                // outcome rather than grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_COMPRESSSELECTEDIMAGE)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                // Every entry must be granted; {0, -1} takes the refusal branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.compressSelectedImage();
                } else {
                    // No rationale after a refusal is read as never-ask-again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_COMPRESSSELECTEDIMAGE)) {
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

    /**
     * Holds the activity weakly; proceed asks again with the same code, cancel reports a denial,
     * and both do nothing once the activity is gone.
     */
    private static final class CompressSelectedImagePermissionRequest implements PermissionRequest {
        private final WeakReference<MerchantsAddCorpBankCardActivity> weakTarget;

        private CompressSelectedImagePermissionRequest(MerchantsAddCorpBankCardActivity target) {
            this.weakTarget = new WeakReference<MerchantsAddCorpBankCardActivity>(target);
        }

        @Override
        public void proceed() {
            MerchantsAddCorpBankCardActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_COMPRESSSELECTEDIMAGE, REQUEST_COMPRESSSELECTEDIMAGE);
        }

        @Override
        public void cancel() {
            MerchantsAddCorpBankCardActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }
}
