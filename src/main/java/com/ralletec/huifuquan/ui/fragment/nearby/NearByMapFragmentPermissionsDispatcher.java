/*
 * Gates the nearby map's startLocating behind coarse and fine location permission, and both must
 * be held. startLocatingWithCheck runs it directly, or hands showLocationRationale a request
 * object when a rationale is due, or prompts the system. The fragment must forward its permission
 * result here, where code 0 leads to startLocating, onLocationDenied or onLocationNeverAskAgain.
 */
package com.ralletec.huifuquan.ui.fragment.nearby;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link NearByMapFragment}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class NearByMapFragmentPermissionsDispatcher {
    private static final int REQUEST_STARTLOCATING = 0;

    private static final String[] PERMISSION_STARTLOCATING = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private NearByMapFragmentPermissionsDispatcher() {
    }

    /**
     * A rationale is due after an earlier refusal made without choosing never ask again; the
     * fragment then explains and calls proceed or cancel on the request.
     */
    static void startLocatingWithCheck(NearByMapFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTLOCATING)) {
            target.startLocating();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTLOCATING)) {
                target.showLocationRationale(new StartLocatingPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_STARTLOCATING, REQUEST_STARTLOCATING);
            }
        }
    }

    static void onRequestPermissionsResult(NearByMapFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTLOCATING:
                // When the target SDK is under 23 the results array is ignored and the permission
                // is checked again; if it is missing, it counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTLOCATING)) {
                    target.onLocationDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocating();
                } else {
                    // Refused with no rationale due means the user chose never ask again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTLOCATING)) {
                        target.onLocationNeverAskAgain();
                    } else {
                        target.onLocationDenied();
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
    private static final class StartLocatingPermissionRequest implements PermissionRequest {
        private final WeakReference<NearByMapFragment> weakTarget;

        private StartLocatingPermissionRequest(NearByMapFragment target) {
            this.weakTarget = new WeakReference<NearByMapFragment>(target);
        }

        @Override
        public void proceed() {
            NearByMapFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_STARTLOCATING, REQUEST_STARTLOCATING);
        }

        @Override
        public void cancel() {
            NearByMapFragment target = weakTarget.get();
            if (target == null) return;
            target.onLocationDenied();
        }
    }
}
