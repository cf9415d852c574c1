/*
 * Handles the storage permission needed before the upload screen compresses the front or the back
 * ID card image. requestWriteStorage and requestReadStorage each either compress at once, hand the
 * activity a PermissionRequest callback to show a rationale, or ask the system directly. The
 * callbacks' proceed re-issues the same request. The activity must forward each permission result
 * here through onPermissionsResult, which uses the request code to decide whether to compress or
 * to report a denial.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

// 辅助类 (Helper Class) 申请和接收两个场景的存储权限结果. 辅助类主要是减轻主类的复杂度
final class StoragePermissionHelper {

    /**
     * FIRST belongs to the front image flow with request code 36, and SECOND to the back image
     * flow with code 37, so each flow always asks and checks with its own array.
     */
    private static final String[] STORAGE_PERMISSIONS_FIRST = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String[] STORAGE_PERMISSIONS_SECOND = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};


    /**
     * These codes are how onPermissionsResult tells the two flows apart. A result carrying any
     * other code is ignored.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 36;

    private static final int REQUEST_CODE_READ_STORAGE = 37;

    /**
     * Only static members are used, so no instance is ever made.
     */
    private StoragePermissionHelper() {
    }


    /**
     * There are three outcomes: already granted, so compressFrontImage runs at once; previously
     * denied, so the activity gets a callback to explain the need first; otherwise the system
     * dialog is shown and the answer arrives later in onPermissionsResult.
     */
    static void requestWriteStorage(UploadGatIDCardActivity targetUploadGetIDCardActivity) {
        if (PermissionUtils.hasSelfPermissions(targetUploadGetIDCardActivity, STORAGE_PERMISSIONS_FIRST)) {//检查权限
            targetUploadGetIDCardActivity.compressFrontImage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(targetUploadGetIDCardActivity, STORAGE_PERMISSIONS_FIRST)) {
            // 解释权限的用途(参见WriteStoragePermissionCallback)
            targetUploadGetIDCardActivity.onStoragePermissionRationale(new WriteStoragePermissionCallback(targetUploadGetIDCardActivity));
        } else {
            // 直接申请权限
            ActivityCompat.requestPermissions(targetUploadGetIDCardActivity,
                    STORAGE_PERMISSIONS_FIRST, REQUEST_CODE_WRITE_STORAGE);
        }
    }

    /**
     * Mirrors requestWriteStorage for the back image, using SECOND, code 37 and compressBackImage.
     */
    static void requestReadStorage(UploadGatIDCardActivity targetUploadGetIDCardActivity) {
        if (PermissionUtils.hasSelfPermissions(targetUploadGetIDCardActivity, STORAGE_PERMISSIONS_SECOND)) {
            targetUploadGetIDCardActivity.compressBackImage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(targetUploadGetIDCardActivity, STORAGE_PERMISSIONS_SECOND)) {
            // 解释权限的用途
            targetUploadGetIDCardActivity.onStoragePermissionRationale(
                    new ReadStoragePermissionCallback(targetUploadGetIDCardActivity));
        } else {
            // 直接申请权限
            ActivityCompat.requestPermissions(targetUploadGetIDCardActivity,
                    STORAGE_PERMISSIONS_SECOND, REQUEST_CODE_READ_STORAGE);
        }
    }


    /**
     * Passed to the activity's rationale UI. The activity is held weakly so a pending prompt does
     * not keep a finished activity alive; once it is collected, proceed and cancel do nothing.
     */
    private static final class WriteStoragePermissionCallback implements PermissionRequest {
        private final WeakReference<UploadGatIDCardActivity> activityRef;

        private WriteStoragePermissionCallback(UploadGatIDCardActivity targetUploadGetIDCardActivity) {
            this.activityRef = new WeakReference<UploadGatIDCardActivity>(targetUploadGetIDCardActivity);
        }

        /**
         * Asks again with the same array and code, so the answer comes back through the
         * REQUEST_CODE_WRITE_STORAGE branch below.
         */
        @Override
        public void proceed() {
            UploadGatIDCardActivity target = this.activityRef.get();
            if (target != null) {
                //拿到Activity,申请文件权限
                ActivityCompat.requestPermissions(target,
                        STORAGE_PERMISSIONS_FIRST, REQUEST_CODE_WRITE_STORAGE);
            }
        }

        /**
         * Declining the rationale is reported the same way as a denial in the system dialog.
         */
        @Override
        public void cancel() {
            UploadGatIDCardActivity target = this.activityRef.get();
            if (target != null) {
                target.onStoragePermissionDenied();
            }
        }
    }

    private static final class ReadStoragePermissionCallback implements PermissionRequest {

        private final WeakReference<UploadGatIDCardActivity> activityRef;

        private ReadStoragePermissionCallback(UploadGatIDCardActivity targetUploadGetIDCardActivity) {
            this.activityRef = new WeakReference<UploadGatIDCardActivity>(targetUploadGetIDCardActivity);
        }

        /**
         * Re-asks with code 37, so the answer reaches the back image branch.
         */
        @Override
        public void proceed() {
            UploadGatIDCardActivity target = this.activityRef.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS_SECOND, REQUEST_CODE_READ_STORAGE);
            }
        }


        @Override
        public void cancel() {
            UploadGatIDCardActivity target = activityRef.get();
            if (target != null) {
                target.onStoragePermissionDenied();
            }
        }
    }

    // 当接收到用户选择的结果时
    static void onPermissionsResult(
            UploadGatIDCardActivity targetUploadGetIDCardActivity, int requestCode,
                                    int[] grantResults) {
        // Only codes 36 and 37 are acted on; any other code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_WRITE_STORAGE:
                // When the app targets an API level below 23, the grant array is not used. The
                // real permission state decides, and if it is missing, the flow ends as a plain
                // denial.
                if (PermissionUtils.getTargetSdkVersion(targetUploadGetIDCardActivity) < 23
                        && !PermissionUtils.hasSelfPermissions(targetUploadGetIDCardActivity,
                        STORAGE_PERMISSIONS_FIRST)) {
                    targetUploadGetIDCardActivity.onStoragePermissionDenied();
                    break;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {//申请完权限后查看申请结果,验证申请结果
                    targetUploadGetIDCardActivity.compressFrontImage();
                } else {
                    // After a denial, a false rationale flag means the user chose not to be asked
                    // again, so the activity is told to send the user to settings rather than to
                    // retry.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(targetUploadGetIDCardActivity,
                            STORAGE_PERMISSIONS_FIRST)) {
                        targetUploadGetIDCardActivity.onStoragePermissionNeverAskAgain();
                    } else {
                        targetUploadGetIDCardActivity.onStoragePermissionDenied();
                    }
                }
                break;

            case REQUEST_CODE_READ_STORAGE:

                // Same pre-23 rule as the front image branch, checked against SECOND.
                if(PermissionUtils.getTargetSdkVersion(targetUploadGetIDCardActivity) <23 && !PermissionUtils.hasSelfPermissions(targetUploadGetIDCardActivity,
                        STORAGE_PERMISSIONS_SECOND)){
                    targetUploadGetIDCardActivity.onStoragePermissionDenied();
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    targetUploadGetIDCardActivity.compressBackImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(targetUploadGetIDCardActivity,
                        STORAGE_PERMISSIONS_SECOND)) {
                    targetUploadGetIDCardActivity.onStoragePermissionNeverAskAgain();
                } else {
                    targetUploadGetIDCardActivity.onStoragePermissionDenied();
                }
                break;

            default:
                break;
        }
    }




}
