/*
 * Gates sharing of the card bitmap in InvitingCardActivity behind both external storage
 * permissions. saveBitmap shares at once if the permissions are held. Otherwise it stores the
 * bitmap in a SaveBitmapRequest in the static pendingRequest, then shows onShowRationale or asks
 * the system. handlePermissionResult receives the activity's permission result. It calls grant on
 * the stored request to share that bitmap, or reports denial or never-ask, and then clears
 * pendingRequest.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime storage permission checks for handling the card bitmap in {@link InvitingCardActivity}.
 */
final class InvitingCardPermissions {
  /**
   * Single shared slot; calling saveBitmap again before a result replaces the stored bitmap.
   */
  private static GrantableRequest pendingRequest;

  /**
   * Matched in handlePermissionResult; any other request code falls through untouched.
   */
  private static final int REQUEST_CODE_STORAGE = 13;

  private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private InvitingCardPermissions() {}

  static void saveBitmap(InvitingCardActivity activity, Bitmap bitmap) {
    if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
      activity.shareBitmap(bitmap);
    } else {
      pendingRequest = new SaveBitmapRequest(activity, bitmap);
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
        activity.onShowRationale(pendingRequest);
      } else {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
      }
    }
  }

  static void handlePermissionResult(InvitingCardActivity activity, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_STORAGE:
        // For apps targeting below API 23 the real permission state is checked, since grantResults
        // does not reflect it there.
        if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
          activity.onPermissionDenied();
          break;
        }
        // True only when both storage entries are granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingRequest != null) {
            pendingRequest.grant();
          }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
          // No rationale after a denial means further system prompts are turned off.
          activity.onNeverAskAgain();
        } else {
          activity.onPermissionDenied();
        }
        // Cleared after each grant or deny outcome so a later result cannot share a stale bitmap.
        pendingRequest = null;
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly but the bitmap by a normal field, so the bitmap stays reachable
   * while this request is pending.
   */
  private static final class SaveBitmapRequest implements GrantableRequest {
    private final WeakReference<InvitingCardActivity> weakTarget;
    private final Bitmap bitmap;

    private SaveBitmapRequest(InvitingCardActivity target, Bitmap bitmap) {
      this.weakTarget = new WeakReference<>(target);
      this.bitmap = bitmap;
    }

    @Override
    public void proceed() {
      InvitingCardActivity target = weakTarget.get();
      // Skips the action if the activity has already been collected.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }

    @Override
    public void cancel() {
      InvitingCardActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }

    @Override
    public void grant() {
      InvitingCardActivity target = weakTarget.get();
      if (target == null) return;
      target.shareBitmap(bitmap);
    }
  }
}
