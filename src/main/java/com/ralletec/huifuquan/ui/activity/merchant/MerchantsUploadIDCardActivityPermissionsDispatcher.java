/*
 * Guards the two ID-card image steps, front and back, behind the same pair of storage permissions.
 * Each WithCheck method runs its step directly when the permissions are held, offers a rationale
 * through onStorageRationale when one is due, and otherwise requests the permissions with its own
 * code. onRequestPermissionsResult must receive the activity's permission callback; it picks the
 * step by request code, so a grant for code 0 processes the front image and one for code 1 the
 * back. Both steps share one set of denial and never-ask-again callbacks.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link MerchantsUploadIDCardActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class MerchantsUploadIDCardActivityPermissionsDispatcher {
    /**
     * Code 0 routes a result back to processFrontImage; it must stay distinct from
     * REQUEST_PROCESSBACKIMAGE even though both ask for the same permissions.
     */
    private static final int REQUEST_PROCESSFRONTIMAGE = 0;

    private static final String[] PERMISSION_PROCESSFRONTIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Code 1 marks a back-image request, so a grant resumes processBackImage rather than the front
     * step.
     */
    private static final int REQUEST_PROCESSBACKIMAGE = 1;

    private static final String[] PERMISSION_PROCESSBACKIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private MerchantsUploadIDCardActivityPermissionsDispatcher() {
    }

    /**
     * Example: with storage granted, processFrontImage runs at once; with it refused once before,
     * the rationale gets a front request object whose proceed re-asks with code 0.
     */
    static void processFrontImageWithCheck(MerchantsUploadIDCardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PROCESSFRONTIMAGE)) {
            target.processFrontImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PROCESSFRONTIMAGE)) {
                target.onStorageRationale(new ProcessFrontImagePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PROCESSFRONTIMAGE, REQUEST_PROCESSFRONTIMAGE);
            }
        }
    }

    /**
     * Same flow as the front check, but with the back request object and code 1, so its result
     * resumes processBackImage.
     */
    static void processBackImageWithCheck(MerchantsUploadIDCardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PROCESSBACKIMAGE)) {
            target.processBackImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PROCESSBACKIMAGE)) {
                target.onStorageRationale(new ProcessBackImagePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PROCESSBACKIMAGE, REQUEST_PROCESSBACKIMAGE);
            }
        }
    }

    /**
     * Codes other than 0 and 1 fall to the default branch and are ignored, so results from other
     * requests of the activity pass through harmlessly.
     */
    static void onRequestPermissionsResult(MerchantsUploadIDCardActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PROCESSFRONTIMAGE:
                // For targets below 23 the live permission state decides instead of grantResults;
                // still missing means denial and an early return.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_PROCESSFRONTIMAGE)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.processFrontImage();
                } else {
                    // No rationale due after a refusal means the system stopped asking, so the
                    // never-ask-again handler runs instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PROCESSFRONTIMAGE)) {
                        target.onStoragePermissionNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            // Mirrors the front case with the back permissions, so the only difference in outcome
            // is that a grant resumes processBackImage.
            case REQUEST_PROCESSBACKIMAGE:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_PROCESSBACKIMAGE)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.processBackImage();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PROCESSBACKIMAGE)) {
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

    private static final class ProcessFrontImagePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so an open rationale dialog does not keep the activity alive after it
         * finishes.
         */
        private final WeakReference<MerchantsUploadIDCardActivity> weakTarget;

        private ProcessFrontImagePermissionRequest(MerchantsUploadIDCardActivity target) {
            this.weakTarget = new WeakReference<MerchantsUploadIDCardActivity>(target);
        }

        @Override
        public void proceed() {
            MerchantsUploadIDCardActivity target = weakTarget.get();
            // A collected activity makes proceed a no-op; no request is sent.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PROCESSFRONTIMAGE, REQUEST_PROCESSFRONTIMAGE);
        }

        @Override
        public void cancel() {
            MerchantsUploadIDCardActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }

    /**
     * Back-image counterpart of the front request; cancel reports the same shared denial callback.
     */
    private static final class ProcessBackImagePermissionRequest implements PermissionRequest {
        private final WeakReference<MerchantsUploadIDCardActivity> weakTarget;

        private ProcessBackImagePermissionRequest(MerchantsUploadIDCardActivity target) {
            this.weakTarget = new WeakReference<MerchantsUploadIDCardActivity>(target);
        }

        @Override
        public void proceed() {
            MerchantsUploadIDCardActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PROCESSBACKIMAGE, REQUEST_PROCESSBACKIMAGE);
        }

        @Override
        public void cancel() {
            MerchantsUploadIDCardActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }
}
