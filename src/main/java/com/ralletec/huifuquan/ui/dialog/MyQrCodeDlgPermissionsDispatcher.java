/*
 * Gates the QR-code dialog's two image actions, saving and sharing, behind the storage permissions
 * each one needs. A WithCheck call runs the action at once when every permission is held.
 * Otherwise it either gives the dialog a request object for its rationale UI or asks the system
 * directly. The dialog must forward its onRequestPermissionsResult here, where the request code
 * routes the answer to the action, the denied callback or the never-ask-again callback. Request
 * objects hold the dialog weakly, so acting on a rationale after the dialog is gone does nothing.
 */
package com.ralletec.huifuquan.ui.dialog;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link MyQrCodeDlg}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class MyQrCodeDlgPermissionsDispatcher {
    /**
     * Save and share use distinct codes, 0 and 1, because the result handler tells the two flows
     * apart only by code.
     */
    private static final int REQUEST_SAVEIMAGE = 0;

    private static final String[] PERMISSION_SAVEIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_SHAREIMAGE = 1;

    /**
     * Sharing needs both read and write, and both must be granted for the action to run directly.
     */
    private static final String[] PERMISSION_SHAREIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private MyQrCodeDlgPermissionsDispatcher() {
    }

    /**
     * A rationale is due when the user refused before without choosing never ask again. In that
     * case the dialog explains first and decides through the request object; otherwise the system
     * prompt opens at once.
     */
    static void saveImageWithCheck(MyQrCodeDlg target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVEIMAGE)) {
            target.saveImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SAVEIMAGE)) {
                target.showSaveRationale(new SaveImagePermissionRequest(target));
            } else {
                // This calls the fragment's requestPermissions, so the answer comes back to the
                // dialog's own onRequestPermissionsResult with code 0.
                target.requestPermissions(PERMISSION_SAVEIMAGE, REQUEST_SAVEIMAGE);
            }
        }
    }

    static void shareImageWithCheck(MyQrCodeDlg target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHAREIMAGE)) {
            target.shareImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHAREIMAGE)) {
                target.showShareRationale(new ShareImagePermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_SHAREIMAGE, REQUEST_SHAREIMAGE);
            }
        }
    }

    /**
     * Codes other than 0 and 1 fall to the default branch and do nothing.
     */
    static void onRequestPermissionsResult(MyQrCodeDlg target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SAVEIMAGE:
                // When the target SDK is under 23 the grant results are not used. The permission
                // is checked again, and if it is missing the flow ends as a plain denial.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SAVEIMAGE)) {
                    target.onSavePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveImage();
                } else {
                    // A refusal with no rationale due means the user chose never ask again, and
                    // that case gets its own callback.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SAVEIMAGE)) {
                        target.onSaveNeverAskAgain();
                    } else {
                        target.onSavePermissionDenied();
                    }
                }
                break;
            case REQUEST_SHAREIMAGE:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHAREIMAGE)) {
                    target.onSharePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareImage();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_SHAREIMAGE)) {
                        target.onShareNeverAskAgain();
                    } else {
                        target.onSharePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passed to showSaveRationale: proceed asks the system again with the save code, and cancel
     * counts as a denial.
     */
    private static final class SaveImagePermissionRequest implements PermissionRequest {
        private final WeakReference<MyQrCodeDlg> weakTarget;

        private SaveImagePermissionRequest(MyQrCodeDlg target) {
            this.weakTarget = new WeakReference<MyQrCodeDlg>(target);
        }

        @Override
        public void proceed() {
            MyQrCodeDlg target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_SAVEIMAGE, REQUEST_SAVEIMAGE);
        }

        @Override
        public void cancel() {
            MyQrCodeDlg target = weakTarget.get();
            if (target == null) return;
            target.onSavePermissionDenied();
        }
    }

    private static final class ShareImagePermissionRequest implements PermissionRequest {
        private final WeakReference<MyQrCodeDlg> weakTarget;

        private ShareImagePermissionRequest(MyQrCodeDlg target) {
            this.weakTarget = new WeakReference<MyQrCodeDlg>(target);
        }

        @Override
        public void proceed() {
            MyQrCodeDlg target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_SHAREIMAGE, REQUEST_SHAREIMAGE);
        }

        @Override
        public void cancel() {
            MyQrCodeDlg target = weakTarget.get();
            if (target == null) return;
            target.onSharePermissionDenied();
        }
    }
}
