/*
 * Runs the storage permission flow that gates sharing from InvitateFragment.
 * requestStoragePermission shares at once when both permissions are held. Otherwise it shows the
 * fragment's rationale, whose request object can re-ask, or asks the system directly.
 * handlePermissionResult turns the answer for request code 42 into a share or one of two denial
 * toasts. The fragment forwards its results here.
 */
package com.ralletec.huifuquan.ui.fragment.invitate;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class InvitateStoragePermission {

  /**
   * Both permissions are needed together for the share to run.
   */
  private static final String[] PERMISSIONS =
      new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE};

  /**
   * Other codes reaching handlePermissionResult are ignored.
   */
  private static final int REQUEST_CODE = 42;

  private InvitateStoragePermission() { }

  static void requestStoragePermission(InvitateFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
      target.shareInvitation();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS)) {
        // The rationale hook here is showStorageRationale. showStoragePermissionDenied
        // handles a refused result instead.
        target.showStorageRationale(new ShareInvitationPermissionRequest(target));
      } else {
        // First request, or no rationale applies; the answer returns with REQUEST_CODE.
        target.requestPermissions(PERMISSIONS, REQUEST_CODE);
      }
    }
  }

  static void handlePermissionResult(InvitateFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE:
        // Targets below API 23 without the permission count as denied
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.shareInvitation();
          } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS)) {
            // Refused with no rationale left to show: the user chose never ask again.
            target.showStoragePermissionNeverAskAgain();
          } else {
            target.showStoragePermissionDenied();
          }
        } else {
          // Targets below API 23 that still lack the permissions count as denied.
          target.showStoragePermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * A weak reference lets the fragment be collected while the rationale is pending. Both methods
   * do nothing after that.
   */
  private static final class ShareInvitationPermissionRequest implements PermissionRequest {
    private final WeakReference<InvitateFragment> fragmentRef;

    private ShareInvitationPermissionRequest(InvitateFragment fragment) {
      this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
      InvitateFragment fragment = fragmentRef.get();
      if (fragment != null) {
        // Re-asks with the same code so the answer returns to handlePermissionResult.
        fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
      }
    }

    @Override
    public void cancel() {
      InvitateFragment fragment = fragmentRef.get();
      if (fragment != null) {
        // Cancelling the rationale shows the same toast as a refused request.
        fragment.showStoragePermissionDenied();
      }
    }
  }
}
