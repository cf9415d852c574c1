/*
 * Guards two ShopDetailsActivity actions: calling a given phone number needs CALL_PHONE, and
 * sharing a shop needs the external storage permissions. Before asking, the call flow stores the
 * number in a request object held in the static pendingCallback. handlePermissionResult, fed from
 * the activity's result callback, grants that object on success so the stored number is dialed,
 * then clears it. The storage flow keeps no state and simply shares once granted.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ShopDetailsPermissions {
    /**
     * Codes 7 and 8 separate the call and storage results in handlePermissionResult.
     */
    private static final int callPhoneRequestCode = 7;

    private static final int storageRequestCode = 8;

    private static final String[] callPhonePermissions = {Manifest.permission.CALL_PHONE};
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    // Call request kept until the permission result arrives, so the number can be dialed then
    private static GrantableRequest pendingCallback = null;

    private ShopDetailsPermissions() {}

    /**
     * With the permission already held, the number is dialed at once and no pending request is
     * stored.
     */
    static void callPhoneWithNumber(ShopDetailsActivity activity, String phoneNumber) {
        if (PermissionUtils.hasSelfPermissions(activity, callPhonePermissions)) {
            activity.callPhone(phoneNumber);
        } else {
            // Stored before either branch so the number survives the round trip through the
            // rationale and the system dialog; a newer call replaces an older pending one.
            pendingCallback = new CallPhoneWithNumberCallback(activity, phoneNumber);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, callPhonePermissions)) {
                // The same object serves as the rationale callback, so its proceed re-requests
                // under code 7 and its grant later dials the same number.
                activity.onCallPhoneRationale(pendingCallback);
            } else {
                ActivityCompat.requestPermissions(activity, callPhonePermissions, callPhoneRequestCode);
            }
        }
    }

    static void requestStoragePermission(ShopDetailsActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.shareShop();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.onStorageRationale(new StoragePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, storageRequestCode);
        }
    }

    static void handlePermissionResult(ShopDetailsActivity activity, int r, int[] grantResults) {
        switch (r) {
            case callPhoneRequestCode:
                // Below target API 23 the grant array is not relied on; the current permission
                // state is rechecked instead.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, callPhonePermissions)) {
                    activity.onCallPhoneDenied();
                    return;
                }
                // On success only the stored request can dial, because the number is not part of
                // the system result; with none stored, nothing is dialed.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, callPhonePermissions)) {
                        activity.onCallPhoneNeverAskAgain();
                    } else {
                        activity.onCallPhoneDenied();
                    }
                }
                // Cleared after a granted or refused result, so the stored activity reference and
                // number are not kept past this request.
                pendingCallback = null;
                break;
            case storageRequestCode:
                // Same API-23 recheck as the call branch: the live permission state decides, and a
                // missing permission is a denial.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
                    activity.onStorageDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.shareShop();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                        activity.onStorageNeverAskAgain();
                    } else {
                        activity.onStorageDenied();
                    }
                }
                break;
        }
    }

    /**
     * Extends the plain request with grant(), which dials the captured number. All three methods
     * do nothing once the weakly held activity has been collected.
     */
    private static final class CallPhoneWithNumberCallback implements GrantableRequest {
        private final WeakReference<ShopDetailsActivity> shopDetailActivityRef;
        private final String phoneNumber;

        private CallPhoneWithNumberCallback(ShopDetailsActivity activity, String phoneNumber) {
            this.shopDetailActivityRef = new WeakReference<>(activity);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void proceed() {
            ShopDetailsActivity activity = shopDetailActivityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, callPhonePermissions, callPhoneRequestCode);
        }

        @Override
        public void cancel() {
            ShopDetailsActivity activity = shopDetailActivityRef.get();
            if (activity == null) return;
            activity.onCallPhoneDenied();
        }

        @Override
        public void grant() {
            ShopDetailsActivity activity = shopDetailActivityRef.get();
            if (activity == null) return;
            activity.callPhone(phoneNumber);
        }
    }

    /**
     * Rationale callback for sharing: proceed repeats the storage request under code 8 and cancel
     * reports a denial.
     */
    private static final class StoragePermissionCallback implements PermissionRequest {
        private final WeakReference<ShopDetailsActivity> activityRef;

        private StoragePermissionCallback(ShopDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ShopDetailsActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions, storageRequestCode);
        }

        @Override
        public void cancel() {
            ShopDetailsActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStorageDenied();
        }
    }

}
