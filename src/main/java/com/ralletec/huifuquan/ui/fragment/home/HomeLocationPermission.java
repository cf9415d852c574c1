/*
 * Runs the runtime location permission flow for HomeFragment in two halves joined by one request
 * code. requestLocationPermission either starts location at once, hands the fragment a rationale
 * request to proceed or cancel later, or asks the system directly. handlePermissionResult turns
 * the system's answer into startLocation, onLocationNeverAskAgain or onLocationPermissionDenied.
 * The flow only finishes if the fragment passes its permission result to handlePermissionResult.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.Manifest;
import android.os.Build;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class HomeLocationPermission {

  /**
   * Coarse and fine location are checked and requested together, so the flow treats them as one
   * unit.
   */
  private static final String[] PERMISSIONS =
      new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

  /**
   * Results carrying any other code fall to the default branch and are ignored.
   */
  private static final int REQUEST_CODE = 40;

  private HomeLocationPermission() {}

  static void requestLocationPermission(HomeFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
      target.startLocation();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS)) {
        target.onLocationRationale(new HomeLocationPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSIONS, REQUEST_CODE);
      }
    }
  }

  static void handlePermissionResult(HomeFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE:
        // Targets below API 23 without the permission count as denied
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) >= Build.VERSION_CODES.M || PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSIONS)) {
          // Not granted with no rationale left to show means the user chose never ask again. Not
          // granted while a rationale is still available is a plain denial.
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.startLocation();
          } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSIONS)) {
            target.onLocationNeverAskAgain();
          } else {
            target.onLocationPermissionDenied();
          }
        } else {
          // Reached only when the app targets below API 23 and lacks the permissions.
          target.onLocationPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the fragment weakly so a rationale prompt left open does not keep a destroyed fragment
   * alive. Once it is collected, proceed and cancel do nothing.
   */
  private static final class HomeLocationPermissionRequest implements PermissionRequest {
    private final WeakReference<HomeFragment> fragmentRef;

    private HomeLocationPermissionRequest(HomeFragment locationFragment) {
      this.fragmentRef = new WeakReference<>(locationFragment);
    }

    @Override
    public void proceed() {
      HomeFragment fragment = fragmentRef.get();
      if (fragment!= null) {
        // Uses the same request code so the answer comes back through handlePermissionResult.
        fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
      }
    }

    @Override
    public void cancel() {
      HomeFragment fragment = fragmentRef.get();
      if (fragment!= null) {
        fragment.onLocationPermissionDenied();
      }
    }
  }
}
