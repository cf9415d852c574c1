/*
 * Gates the app update in SettingsActivity behind both external storage permissions. downloadApk
 * shows the update dialog at once when the permissions are held. Otherwise it stores the
 * ApkVersion in an ApkDownloadRequest in the static pendingRequest, then shows
 * showStorageRationale or asks the system. handlePermissionResult, fed from the activity's result
 * callback, opens the dialog for the stored version on grant. Otherwise it reports denial or
 * never-ask, and then clears pendingRequest.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.ralletec.huifuquan.bean.ApkVersion;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime storage permission checks for the app update in {@link SettingsActivity}.
 */
final class SettingsPermissions {
  /**
   * Single shared slot; a second downloadApk before the result replaces the stored version.
   */
  private static GrantableRequest pendingRequest;

  /**
   * Matched in the switch below; results with other codes are ignored.
   */
  private static final int REQUEST_CODE_STORAGE = 17;

  private static final String[] STORAGE_PERMISSIONS = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private SettingsPermissions() {}

  static void downloadApk(SettingsActivity activity, ApkVersion apkVersion) {
    if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
      activity.showUpdateDialog(apkVersion);
    } else {
      pendingRequest = new ApkDownloadRequest(activity, apkVersion);
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
        activity.showStorageRationale(pendingRequest);
      } else {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
      }
    }
  }

  static void handlePermissionResult(SettingsActivity activity, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_STORAGE:
        // For targets below API 23 grantResults is not used; the actual permission state is
        // checked instead.
        if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
          activity.onStoragePermissionDenied();
          break;
        }
        // Requires both storage entries to be granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingRequest != null) {
            pendingRequest.grant();
          }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
          // Denied with no rationale to show: further system prompts are disabled.
          activity.onStoragePermissionNeverAskAgain();
        } else {
          activity.onStoragePermissionDenied();
        }
        // Cleared after each grant or deny outcome so a later result cannot show a dialog for an
        // older version.
        pendingRequest = null;
        break;
      default:
        break;
    }
  }

  private static final class ApkDownloadRequest implements GrantableRequest {
    private final WeakReference<SettingsActivity> weakTarget;
    /**
     * Held by a normal field while the activity is held weakly, so the version stays available
     * until grant.
     */
    private final ApkVersion apkVersion;

    private ApkDownloadRequest(SettingsActivity target, ApkVersion apkVersion) {
      this.weakTarget = new WeakReference<>(target);
      this.apkVersion = apkVersion;
    }

    @Override
    public void proceed() {
      SettingsActivity target = weakTarget.get();
      // Drops the action if the activity has been collected.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }

    @Override
    public void cancel() {
      SettingsActivity target = weakTarget.get();
      if (target == null) return;
      target.onStoragePermissionDenied();
    }

    @Override
    public void grant() {
      SettingsActivity target = weakTarget.get();
      if (target == null) return;
      target.showUpdateDialog(apkVersion);
    }
  }
}
