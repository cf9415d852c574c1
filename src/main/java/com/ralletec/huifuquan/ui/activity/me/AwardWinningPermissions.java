/*
 * Gates invitation sharing in AwardWinningInvitingActivity behind both external storage
 * permissions. Nothing is stored between the request and the result. When every permission comes
 * back granted, handlePermissionResult calls shareInvitation again itself. The activity forwards
 * its permission results here. It offers the StorageRequest from its rationale UI: proceed asks
 * the system again, and cancel reports denial.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime storage permission checks for {@link AwardWinningInvitingActivity}.
 */
final class AwardWinningPermissions {
  /**
   * Used by requestPermissions and matched in handlePermissionResult; results with any other code
   * are ignored.
   */
  private static final int REQUEST_CODE_STORAGE = 11;

  /**
   * Both permissions are asked for together, and the grant branch needs every entry of
   * grantResults to be granted.
   */
  private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private AwardWinningPermissions() {}

  /**
   * Keeps no pending state. With the permission held it calls shareInvitation directly;
   * otherwise a fresh StorageRequest goes to the rationale, or the system is asked.
   */
  static void requestStoragePermission(AwardWinningInvitingActivity activity) {
    if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
      activity.shareInvitation();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
        activity.showSdCardRationale(new StorageRequest(activity));
      } else {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
      }
    }
  }

  static void handlePermissionResult(AwardWinningInvitingActivity activity, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_STORAGE:
        // Below API 23 permissions are granted at install, so the actual permission state is
        // checked instead of grantResults.
        if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
          activity.onSdCardPermissionDenied();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          activity.shareInvitation();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
          // A refusal with no rationale to show means further prompts are off for this permission.
          activity.onSdCardPermissionNeverAskAgain();
        } else {
          activity.onSdCardPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * A plain PermissionRequest with no grant step, because the grant path calls the activity
   * directly.
   */
  private static final class StorageRequest implements PermissionRequest {
    private final WeakReference<AwardWinningInvitingActivity> weakTarget;

    private StorageRequest(AwardWinningInvitingActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      AwardWinningInvitingActivity target = weakTarget.get();
      // The weakly held activity may be gone by the time the rationale is answered; then nothing
      // happens.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }

    @Override
    public void cancel() {
      AwardWinningInvitingActivity target = weakTarget.get();
      if (target == null) return;
      target.onSdCardPermissionDenied();
    }
  }
}
