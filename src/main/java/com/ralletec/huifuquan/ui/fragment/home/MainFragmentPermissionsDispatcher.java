/*
 * Gates the home fragment's startLocation behind coarse and fine location permission, and both
 * must be held. startLocationWithCheck runs it directly, or hands onLocationRationale a request
 * object when a rationale is due, or prompts the system. The fragment must forward its permission
 * result here, where code 0 leads to startLocation, onLocationPermissionDenied or
 * onLocationNeverAskAgain.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link MainFragment}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class MainFragmentPermissionsDispatcher {
    private static final int REQUEST_STARTLOCATION = 0;

    private static final String[] PERMISSION_STARTLOCATION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private MainFragmentPermissionsDispatcher() {
    }

    /**
     * A rationale is due after an earlier refusal made without choosing never ask again; the
     * fragment then explains and calls proceed or cancel on the request.
     */
    static void startLocationWithCheck(MainFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTLOCATION)) {
            target.startLocation();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTLOCATION)) {
                target.onLocationRationale(new StartLocationPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
            }
        }
    }

    static void onRequestPermissionsResult(MainFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTLOCATION:
                // When the target SDK is under 23 the results array is ignored and the permission
                // is checked again; if it is missing, it counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTLOCATION)) {
                    target.onLocationPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocation();
                } else {
                    // Refused with no rationale due means the user chose never ask again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTLOCATION)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale does not keep it alive, and once it is
     * collected, proceed and cancel do nothing. proceed asks the system again, and cancel reports
     * a denial.
     */
    private static final class StartLocationPermissionRequest implements PermissionRequest {
        private final WeakReference<MainFragment> weakTarget;

        private StartLocationPermissionRequest(MainFragment target) {
            this.weakTarget = new WeakReference<MainFragment>(target);
        }

        @Override
        public void proceed() {
            MainFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
        }

        @Override
        public void cancel() {
            MainFragment target = weakTarget.get();
            if (target == null) return;
            target.onLocationPermissionDenied();
        }
    }
}
