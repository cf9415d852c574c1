/*
 * Runs the storage-permission step before sharing from CampaignH5Activity. requestSharePermission
 * either proceeds at once, shows the rationale, or asks the system for both storage permissions.
 * handleShareResult routes the system's answer to the activity's grant, denial or never-ask-again
 * method. PermissionCallback lets the rationale re-request or cancel without holding the activity
 * strongly.
 */
package com.ralletec.huifuquan.ui.activity.campaign;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CampaignH5PermissionHelper {
  /**
   * The same code is passed to requestPermissions and matched in handleShareResult.
   */
  private static final int REQUEST_CODE = 0;
  private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private CampaignH5PermissionHelper() {
  }

  static void requestSharePermission(CampaignH5Activity target) {
    // Both permissions must already be held for the share check to run directly.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.checkTalentAndShare();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
      target.showStorageRationale(new PermissionCallback(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
    }
  }

  static void handleShareResult(CampaignH5Activity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
        case REQUEST_CODE:
            // Below target SDK 23, permissions are fixed at install, so the actual permission
            // state is checked instead of grantResults.
            if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
                target.onStoragePermissionDenied();
                break;
            }
            // verifyPermissions requires every entry in grantResults to be granted.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.checkTalentAndShare();
            } else {
                // A denial with no rationale to show is treated as "never ask again".
                if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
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

  /**
   * Holds the activity weakly; if it has been collected, proceed and cancel do nothing.
   */
  private static final class PermissionCallback implements PermissionRequest {
    private final WeakReference<CampaignH5Activity> weakTarget;

    private PermissionCallback(CampaignH5Activity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      CampaignH5Activity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_CODE);
    }

    @Override
    public void cancel() {
      CampaignH5Activity target = weakTarget.get();
      if (target == null) return;
      target.onStoragePermissionDenied();
    }
  }
}
