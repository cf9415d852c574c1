/*
 * Gates two actions in MyQrCodeActivity behind storage permissions. Saving needs write access only
 * and uses request code 15. Sharing needs write and read access and uses code 16. No pending state
 * is kept. handlePermissionResult re-invokes saveQrCode or shareQrCode once its code's permissions
 * are all granted, and reports the matching denial or never-ask callback otherwise. Each action
 * has its own request class for its rationale: proceed asks the system again, and cancel reports
 * that action's denial.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime storage permission checks for saving and sharing in {@link MyQrCodeActivity}.
 */
final class MyQrCodePermissions {
  /**
   * Matched in handlePermissionResult; it must differ from REQUEST_CODE_WRITE_READ_STORAGE so the
   * two results are routed apart.
   */
  private static final int REQUEST_CODE_WRITE_STORAGE = 15;

  /**
   * Saving asks for write access only, so it can succeed while read access is still missing.
   */
  private static final String[] WRITE_STORAGE_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * The second code lets a share result be told apart from a save result in the switch below.
   */
  private static final int REQUEST_CODE_WRITE_READ_STORAGE = 16;

  /**
   * Sharing needs both entries granted before shareQrCode runs.
   */
  private static final String[] WRITE_READ_STORAGE_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private MyQrCodePermissions() {}

  /**
   * Keeps no pending state. If write access is held, saveQrCode runs directly;
   * otherwise a new WriteStorageRequest goes to the rationale, or the system is asked.
   */
  static void requestWriteStorage(MyQrCodeActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, WRITE_STORAGE_PERMISSIONS)) {
      activity.saveQrCode();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, WRITE_STORAGE_PERMISSIONS)) {
        activity.showSaveRationale(new WriteStorageRequest(activity));
      } else {
        ActivityCompat.requestPermissions(activity, WRITE_STORAGE_PERMISSIONS, REQUEST_CODE_WRITE_STORAGE);
      }
    }
  }

  /**
   * If both permissions are held, shareQrCode runs directly. Otherwise a new
   * WriteAndReadStorageRequest is passed to showShareRationale, or the system is asked with code
   * 16. Nothing is stored between the request and the result.
   */
  static void requestWriteAndReadStorage(MyQrCodeActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, WRITE_READ_STORAGE_PERMISSIONS)) {
      activity.shareQrCode();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, WRITE_READ_STORAGE_PERMISSIONS)) {
        activity.showShareRationale(new WriteAndReadStorageRequest(activity));
      } else {
        ActivityCompat.requestPermissions(activity, WRITE_READ_STORAGE_PERMISSIONS, REQUEST_CODE_WRITE_READ_STORAGE);
      }
    }
  }

  static void handlePermissionResult(MyQrCodeActivity activity, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_WRITE_STORAGE:
        // Below API 23 permissions are granted at install, so the real write permission state
        // decides, not grantResults.
        if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, WRITE_STORAGE_PERMISSIONS)) {
          activity.onSaveDenied();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.saveQrCode();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, WRITE_STORAGE_PERMISSIONS)) {
          // A refusal with no rationale to show means prompts for this permission are turned off.
          activity.onSaveNeverAsk();
        } else {
          activity.onSaveDenied();
        }
        break;
      case REQUEST_CODE_WRITE_READ_STORAGE:
        // The same install-time check as above, applied to the write and read pair.
        if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, WRITE_READ_STORAGE_PERMISSIONS)) {
          activity.onShareDenied();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          // Reached only when both entries in grantResults are granted.
          activity.shareQrCode();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, WRITE_READ_STORAGE_PERMISSIONS)) {
          activity.onShareNeverAsk();
        } else {
          activity.onShareDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * A PermissionRequest with no grant step; the save path in handlePermissionResult calls
   * saveQrCode directly.
   */
  private static final class WriteStorageRequest implements PermissionRequest {
    private final WeakReference<MyQrCodeActivity> weakTarget;

    private WriteStorageRequest(MyQrCodeActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MyQrCodeActivity target = weakTarget.get();
      // Does nothing if the weakly held activity has been collected.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, WRITE_STORAGE_PERMISSIONS, REQUEST_CODE_WRITE_STORAGE);
    }

    @Override
    public void cancel() {
      MyQrCodeActivity target = weakTarget.get();
      if (target == null) return;
      target.onSaveDenied();
    }
  }

  /**
   * Like WriteStorageRequest, but it re-requests both permissions under code 16 and reports
   * onShareDenied on cancel.
   */
  private static final class WriteAndReadStorageRequest implements PermissionRequest {
    private final WeakReference<MyQrCodeActivity> weakTarget;

    private WriteAndReadStorageRequest(MyQrCodeActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MyQrCodeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, WRITE_READ_STORAGE_PERMISSIONS, REQUEST_CODE_WRITE_READ_STORAGE);
    }

    @Override
    public void cancel() {
      MyQrCodeActivity target = weakTarget.get();
      if (target == null) return;
      target.onShareDenied();
    }
  }
}
