/*
 * Gates the QR-code dialog's save and share actions behind storage permissions.
 * requestWriteStorage and requestStorage each run the action at once when every listed permission
 * is held, otherwise show the dialog's rationale with a callback, or ask the system directly. The
 * system's answer comes back through the dialog, which must pass it to onRequestPermissionsResult
 * so the request code can route it to the matching outcome method. Saving needs write access only,
 * sharing needs write and read.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.Manifest;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Storage permission handling for MyQrCodeDlg.
 */
final class MyQrCodePermissions {

    /**
     * The two request codes must differ, because onRequestPermissionsResult tells the save flow
     * (38) from the share flow (39) only by this number.
     */
    private static final int WRITE_STORAGE_REQUEST_CODE = 38;
    private static final int STORAGE_REQUEST_CODE = 39;

    private static final String[] WRITE_STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Sharing proceeds only when both permissions are held or granted; one missing permission
     * sends the flow to the rationale or request branch.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };


    private MyQrCodePermissions() {
    }

    /**
     * Example: with write access already held the image is saved immediately; after an earlier
     * denial the rationale is shown and WriteStorageCallback continues or cancels; on first use
     * the system dialog appears and its result returns with code 38.
     */
    static void requestWriteStorage(MyQrCodeDlg fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), WRITE_STORAGE_PERMISSIONS)) {
            fragment.saveImage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), WRITE_STORAGE_PERMISSIONS)) {
            fragment.showSaveRationale(new WriteStorageCallback(fragment));
        } else {
            fragment.requestPermissions(WRITE_STORAGE_PERMISSIONS, WRITE_STORAGE_REQUEST_CODE);
        }
    }

    static void requestStorage(MyQrCodeDlg fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), STORAGE_PERMISSIONS)) {
            fragment.shareImage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), STORAGE_PERMISSIONS)) {
            fragment.showShareRationale(new StorageCallback(fragment));
        } else {
            fragment.requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Checks run in a fixed order: the old-SDK direct check, then the grant results, then the
     * rationale flag, so a never-ask-again refusal is told apart from a plain refusal only after
     * the grant results show a denial.
     */
    static void onRequestPermissionsResult(MyQrCodeDlg target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case WRITE_STORAGE_REQUEST_CODE:
                // Below target SDK 23 the grant results are unreliable, so the permissions are checked directly
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), WRITE_STORAGE_PERMISSIONS)) {
                    target.onSavePermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), WRITE_STORAGE_PERMISSIONS)) {
                    target.onSaveNeverAskAgain();
                } else {
                    target.onSavePermissionDenied();
                }
                break;
            case STORAGE_REQUEST_CODE:
                // Below target SDK 23 the grant results are unreliable, so the permissions are checked directly
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), STORAGE_PERMISSIONS)) {
                    target.onSharePermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), STORAGE_PERMISSIONS)) {
                    target.onShareNeverAskAgain();
                } else {
                    target.onSharePermissionDenied();
                }
                break;
            // Unknown request codes are ignored, so the dialog can forward every result here.
            default:
                break;

        }

    }

    // Storage
    private static final class StorageCallback implements PermissionRequest {

        /**
         * Held weakly so a pending rationale does not keep the dialog from being collected;
         * proceed and cancel do nothing once it is gone.
         */
        private final WeakReference<MyQrCodeDlg> dlgRef;

        private StorageCallback(MyQrCodeDlg dlg) {
            this.dlgRef = new WeakReference<>(dlg);
        }

        @Override
        public void proceed() {
            MyQrCodeDlg dlg = dlgRef.get();
            if (dlg != null) dlg.requestPermissions(STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MyQrCodeDlg dlg = dlgRef.get();
            if (dlg != null) dlg.onSharePermissionDenied();
        }
    }

    // WriteStorage
    private static final class WriteStorageCallback implements PermissionRequest {

        /**
         * Same weak hold as StorageCallback, but proceed re-requests write access only and cancel
         * reports a save denial.
         */
        private final WeakReference<MyQrCodeDlg> dlgRef;

        private WriteStorageCallback(MyQrCodeDlg dlg) {
            this.dlgRef = new WeakReference<>(dlg);
        }

        @Override
        public void proceed() {
            MyQrCodeDlg dlg = dlgRef.get();
            if (dlg != null) dlg.requestPermissions(WRITE_STORAGE_PERMISSIONS, WRITE_STORAGE_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            MyQrCodeDlg dlg = dlgRef.get();
            if (dlg != null) dlg.onSavePermissionDenied();
        }
    }
}
