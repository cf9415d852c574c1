/*
 * Runs the same location permission flow for MainFragment. requestLocationPermission starts
 * location when both permissions are held, offers the fragment a rationale request when one
 * applies, and otherwise asks the system. handlePermissionResult maps the answer to start,
 * never-ask-again or denied callbacks. The fragment must pass its permission result to
 * handlePermissionResult for that mapping to happen.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * 定位权限申请
 */
final class MainLocationPermission {

  private static final String[] PERMISSIONS =
      new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

  /**
   * 0x29 is 41, distinct from the codes used by HomeLocationPermission (40) and
   * InvitateStoragePermission (42).
   */
  private static final int REQUEST_CODE = 0X29;

  private MainLocationPermission() {
  }

  static void requestLocationPermission(MainFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
      target.startLocation();
    } else {
      // True when the user refused before without choosing never ask again. The fragment then
      // decides whether to call proceed or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS)) {
        target.onLocationRationale(new MainLocationPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSIONS, REQUEST_CODE);
      }
    }
  }

  static void handlePermissionResult(MainFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE:
        // Targets below API 23 without the permission count as denied
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
          // A granted result starts location. Without a rationale to show, a refusal counts as
          // never ask again; with one, it is a plain denial.
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.startLocation();
          } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS)) {
            target.onLocationNeverAskAgain();
          } else {
            target.onLocationPermissionDenied();
          }
        } else {
          // The app targets below API 23 and does not hold the permissions.
          target.onLocationPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * The weak reference keeps a pending rationale from holding a destroyed fragment alive. Both
   * methods become no-ops once it is cleared.
   */
  private static final class MainLocationPermissionRequest implements PermissionRequest {
    private final WeakReference<MainFragment> fragmentRef;

    private MainLocationPermissionRequest(MainFragment mainFragment) {
      this.fragmentRef = new WeakReference<>(mainFragment);
    }

    @Override
    public void proceed() {
      MainFragment fragment = fragmentRef.get();
      if (fragment != null) {
        fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
      }
    }

    @Override
    public void cancel() {
      MainFragment fragment = fragmentRef.get();
      if (fragment != null) {
        fragment.onLocationPermissionDenied();
      }
    }
  }
}
