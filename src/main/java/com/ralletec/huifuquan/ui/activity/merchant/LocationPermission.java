/*
 * Gates PickMerchantMapLocActivity's map location behind the coarse and fine location permissions
 * together. requestLocation reports a grant at once if both are held, otherwise shows a rationale
 * with a callback or asks the system under request code 31. handleRequestPermissionsResult turns
 * the reply into onPermissionGranted, onPermissionDenied or onPermissionNeverAsk. The rationale
 * callback either re-issues the request or reports a denial.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LocationPermission {
    private static final int REQUEST_CODE = 31;
    /**
     * Both permissions go out in one request; holding only one of them does not count as granted.
     */
    private static final String[] PERMISSIONS =
            {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private LocationPermission() {
    }

    static void requestLocation(PickMerchantMapLocActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
            activity.showRationale(new LocationPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }
    }

    /**
     * Only results with request code 31 are handled; others pass through silently.
     */
    static void handleRequestPermissionsResult(PickMerchantMapLocActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // For targets below 23 the grant array is not used; the permissions actually held
                // decide.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
                    activity.onPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS)) {
                    activity.onPermissionNeverAsk();
                } else {
                    activity.onPermissionDenied();
                }
                break;
        }
    }

    // Continues (proceed) or cancels (cancel) the request once the rationale has been shown.
    private static final class LocationPermissionCallback implements PermissionRequest {
        /**
         * Weak so a rationale still on screen cannot keep a finished activity alive; if it was
         * collected, proceed() and cancel() do nothing.
         */
        private final WeakReference<PickMerchantMapLocActivity> activityRef;

        private LocationPermissionCallback(PickMerchantMapLocActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            PickMerchantMapLocActivity activity = activityRef.get();
            if (activity != null) ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void cancel() {
            PickMerchantMapLocActivity activity = activityRef.get();
            if (activity != null) activity.onPermissionDenied();
        }
    }
}
