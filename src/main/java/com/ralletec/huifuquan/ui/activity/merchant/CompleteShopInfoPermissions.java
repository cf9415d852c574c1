/*
 * Gates one location action and three image-loading actions of CompleteShopInfoActivity behind
 * Android runtime permissions. Each request method first checks whether the permissions are
 * already held, and if they are it calls the activity's action at once. Otherwise it either hands
 * the activity a rationale callback or asks the system directly, tagging the request with its own
 * code. The activity must forward its permission results to onRequestPermissionsResult, which maps
 * the code back to the same action, or to a denied or never-ask-again handler. Rationale callbacks
 * hold the activity weakly and do nothing once it has been collected.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class CompleteShopInfoPermissions {

    /**
     * The codes must stay distinct from each other and from any other request code the activity
     * handles, because onRequestPermissionsResult chooses the branch, and so the action to run,
     * from the code alone.
     */
    private static final int REQUEST_CODE_LOCATION = 21;
    private static final int REQUEST_CODE_STORAGE = 22;
    private static final int REQUEST_CODE_STORAGE_2 = 23;
    private static final int REQUEST_CODE_STORAGE_3 = 24;

    private static final String[] PERMISSIONS_LOCATION = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * The three storage arrays hold the same two permissions. They are kept apart only so that
     * each is paired with its own request code, and that code decides which image loader runs
     * after a grant.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] PERMISSIONS_STORAGE_2 = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] PERMISSIONS_STORAGE_3 = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Only static helpers live here, so the private constructor keeps the class from being
     * instantiated.
     */
    private CompleteShopInfoPermissions(){}

    /**
     * There are three paths. If the permission is already granted, onLocationPermissionGranted
     * runs synchronously. If the platform says a rationale should be shown, the activity shows it
     * and decides through the callback. Otherwise the system is asked, and the answer arrives
     * later in onRequestPermissionsResult under code 21.
     */
    static void requestLocation(CompleteShopInfoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_LOCATION)) {
            activity.onLocationPermissionGranted();
        } else  {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_LOCATION)) {
                activity.onLocationRationale(new LocationRationaleCallback(activity));
            } else {
                // On a first request, and after the user has chosen never ask again, control
                // reaches this line. In the second case the system answers without showing a
                // dialog, and the never-ask-again branch of onRequestPermissionsResult handles
                // that answer.
                ActivityCompat.requestPermissions(activity, PERMISSIONS_LOCATION, REQUEST_CODE_LOCATION);
            }
        }
    }

    /**
     * Follows the same flow as requestLocation, using code 22. A grant leads to loadFeatureImages,
     * whether the permission was already held or granted through the dialog.
     */
    static void requestStorage(CompleteShopInfoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
            activity.loadFeatureImages();
        } else  {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                activity.onStorageRationale(new FirstStorageRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }
    }

    /**
     * Follows the same flow, using code 23. A grant leads to loadEnvImages.
     */
    static void requestStorageSecond(CompleteShopInfoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE_2)) {
            activity.loadEnvImages();
        } else  {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE_2)) {
                activity.onStorageRationale(new SecondStorageRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE_2, REQUEST_CODE_STORAGE_2);
            }
        }
    }

    /**
     * Follows the same flow, using code 24. A grant leads to loadCoverImage.
     */
    static void requestStorageThird(CompleteShopInfoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE_3)) {
            activity.loadCoverImage();
        } else  {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE_3)) {
                activity.onStorageRationale(new ThirdStorageRationaleCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE_3, REQUEST_CODE_STORAGE_3);
            }
        }
    }

    /**
     * Dispatches the system's answer by request code. Codes not listed here fall through the
     * switch untouched, so the activity can pass every result it receives to this method.
     */
    static void onRequestPermissionsResult(CompleteShopInfoActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                // For apps targeting API 22 or lower, the live permission state is checked before
                // grantResults is trusted. A missing permission then ends as a plain denial and
                // never as never-ask-again.
                if (PermissionUtils.getTargetSdkVersion(activity) <= 22 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_LOCATION)) {
                    activity.onLocationPermissionDenied();
                    return;
                }
                // verifyPermissions is true only when every entry in grantResults is granted. An
                // empty array, as delivered when the dialog is interrupted, counts as not granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.onLocationPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_LOCATION)) {
                    // The request was denied and the platform no longer offers a rationale, which
                    // means the user chose never ask again. Asking again would show no dialog.
                    activity.onLocationPermissionNeverAskAgain();
                } else {
                    activity.onLocationPermissionDenied();
                }
            break;
            // All three storage cases have the same shape, with each code leading to its own
            // loader. The denied and never-ask-again handlers are shared by all three.
            case REQUEST_CODE_STORAGE:
                if (PermissionUtils.getTargetSdkVersion(activity) <= 22 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.loadFeatureImages();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                    activity.onStorageNeverAskAgain();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
            case REQUEST_CODE_STORAGE_2:
                if (PermissionUtils.getTargetSdkVersion(activity) <= 22 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE_2)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.loadEnvImages();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE_2)) {
                    activity.onStorageNeverAskAgain();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
            case REQUEST_CODE_STORAGE_3:
                if (PermissionUtils.getTargetSdkVersion(activity) <= 22 && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE_3)) {
                    activity.onStoragePermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.loadCoverImage();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE_3)) {
                    activity.onStorageNeverAskAgain();
                } else {
                    activity.onStoragePermissionDenied();
                }
                break;
        }
    }

    /**
     * The activity receives this callback while it shows the rationale. proceed re-sends code 21,
     * so the answer lands in the location branch, and cancel reports a plain denial. The weak
     * reference lets the activity be collected while the dialog is pending, after which both calls
     * do nothing.
     */
    private static final class LocationRationaleCallback implements PermissionRequest {
        private final WeakReference<CompleteShopInfoActivity> activityRef;

        private LocationRationaleCallback(CompleteShopInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            CompleteShopInfoActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_LOCATION, REQUEST_CODE_LOCATION);
            }
        }

        @Override
        public void cancel() {
            CompleteShopInfoActivity activity = activityRef.get();
            if (activity != null) {
                activity.onLocationPermissionDenied();
            }
        }
    }

    /**
     * Works like LocationRationaleCallback, but re-sends code 22, so a later grant runs
     * loadFeatureImages.
     */
    private static final class FirstStorageRationaleCallback implements PermissionRequest {
        private final WeakReference<CompleteShopInfoActivity> activityRef;

        private FirstStorageRationaleCallback(CompleteShopInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            CompleteShopInfoActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_CODE_STORAGE);
            }
        }

        @Override
        public void cancel() {
            CompleteShopInfoActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }

    /**
     * Works the same way, but re-sends code 23, so a later grant runs loadEnvImages.
     */
    private static final class SecondStorageRationaleCallback implements PermissionRequest {
        private final WeakReference<CompleteShopInfoActivity> activityRef;

        private SecondStorageRationaleCallback(CompleteShopInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            CompleteShopInfoActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE_2, REQUEST_CODE_STORAGE_2);
            }
        }

        @Override
        public void cancel() {
            CompleteShopInfoActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }

    /**
     * Works the same way, but re-sends code 24, so a later grant runs loadCoverImage.
     */
    private static final class ThirdStorageRationaleCallback implements PermissionRequest {
        private final WeakReference<CompleteShopInfoActivity> activityRef;

        private ThirdStorageRationaleCallback(CompleteShopInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            CompleteShopInfoActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE_3, REQUEST_CODE_STORAGE_3);
            }
        }

        @Override
        public void cancel() {
            CompleteShopInfoActivity activity = activityRef.get();
            if (activity != null) {
                activity.onStoragePermissionDenied();
            }
        }
    }

}
