/*
 * Runs the runtime-permission flow for coarse and fine location on behalf of NearByMapFragment. A
 * request either starts locating at once, shows a rationale whose callback later requests or
 * denies, or asks the system directly with request code 44. handlePermissionResult turns the
 * system's answer into startLocating, onLocationDenied or onLocationNeverAskAgain on the fragment.
 */
package com.ralletec.huifuquan.ui.fragment.nearby;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class LocationPermissionHelper {
    /**
     * The same code is passed to requestPermissions and tested in handlePermissionResult. A result
     * with any other code is ignored.
     */
    private static final int REQUEST_CODE_LOCATION = 44;
    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Checks in a fixed order. If both permissions are already held, locating starts. Next, if a
     * rationale is due, the fragment shows it. Otherwise the system dialog is requested.
     */
    static void requestLocationPermission(@NonNull NearByMapFragment fragment) {
        Context context = fragment.getActivity();
        if (PermissionUtils.hasSelfPermissions(context, LOCATION_PERMISSIONS)) {
            // 已经有位置权限
            fragment.startLocating();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS)) {
            // 需要向用户解释为何需要位置权限
            fragment.showLocationRationale(new LocationPermissionCallback(fragment));
        } else {
            // 正常情况下申请位置权限
            fragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }

    /**
     * Among the branches here, "never ask again" is chosen when permissions were denied and no
     * rationale is due any longer. A denial that still allows asking goes to onLocationDenied.
     */
    static void handlePermissionResult(@NonNull NearByMapFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION: {
                // For apps targeting below 23, grantResults are not consulted. The permission
                // actually held decides, and a missing permission goes to onLocationDenied.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                    fragment.onLocationDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    // 位置权限已经被允许
                    fragment.startLocating();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS)) {
                    // 位置权限被拒绝，且不再询问
                    fragment.onLocationNeverAskAgain();
                } else {
                    // 位置权限被拒绝
                    fragment.onLocationDenied();
                }
                break;
            }
        }
    }

    private LocationPermissionHelper() {
    }

    /**
     * Holds the fragment weakly, so a rationale dialog left open does not keep the fragment alive.
     * If the fragment has been collected, proceed and cancel do nothing.
     */
    private static final class LocationPermissionCallback implements PermissionRequest {
        @NonNull
        private final WeakReference<NearByMapFragment> fragmentRef;

        private LocationPermissionCallback(@NonNull NearByMapFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            NearByMapFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
            }
        }

        @Override
        public void cancel() {
            NearByMapFragment fragment = this.fragmentRef.get();
            if (fragment != null) {
                fragment.onLocationDenied();
            }
        }
    }
}
