/*
 * Guards two ShopDetailActivity actions behind runtime permissions: dialing needs CALL_PHONE and
 * sharing needs both external storage permissions. Each request method runs the action at once
 * when everything is held, or else shows the activity's rationale with a callback, or else asks
 * the system. handlePermissionResult is fed from the activity's result callback and switches on
 * the request code. It then runs the granted action or reports a denial or never ask again. The
 * two flows share no state beyond the constant codes and arrays.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ShopDetailPermissions {

    /**
     * Codes 5 and 6 select the branch in handlePermissionResult; results with other codes are
     * ignored.
     */
    private static final int callPhoneRequestCode = 5;
    private static final int storageRequestCode = 6;

    private static final String[] callPhonePermissions = {Manifest.permission.CALL_PHONE};
    /**
     * Both storage entries are requested together, and hasSelfPermissions needs every one granted,
     * so holding only read access still triggers a request.
     */
    private static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private ShopDetailPermissions() {
    }

    static void requestCallPhonePermission(ShopDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, callPhonePermissions)) {
            activity.dialPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, callPhonePermissions)) {
            activity.onCallPhoneRationale(new CallPhonePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, callPhonePermissions, callPhoneRequestCode);
        }
    }

    static void requestStoragePermission(ShopDetailActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.shareShop();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
            activity.onStorageRationale(new StoragePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions, storageRequestCode);
        }
    }

    /**
     * A result runs the action only when every entry in grantResults is granted; an empty array,
     * as from an interrupted request, counts as a refusal.
     */
    static void handlePermissionResult(ShopDetailActivity activity, int r, int[] grantResults) {
        switch (r) {
            case callPhoneRequestCode:
                // Below target API 23 the live permission state replaces the grant array, and a
                // missing permission is treated as a denial.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, callPhonePermissions)) {
                    activity.onCallPhoneDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.dialPhone();
                } else {
                    // A refusal with no rationale left to show means never ask again was chosen,
                    // and that is reported separately from a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, callPhonePermissions)) {
                        activity.onCallPhoneNeverAsk();
                    } else {
                        activity.onCallPhoneDenied();
                    }
                }
                break;

            case storageRequestCode:
                // The storage branch repeats the same three-way outcome: share, never ask again,
                // or denied.
                if (PermissionUtils.getTargetSdkVersion(activity) < 23 && !PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
                    activity.onStorageDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.shareShop();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                        activity.onStorageNeverAsk();
                    } else {
                        activity.onStorageDenied();
                    }
                }
                break;
        }
    }


    /**
     * Handed to the rationale UI. proceed re-issues the system request under code 5, so the answer
     * returns through handlePermissionResult, and cancel reports a denial. The weak reference lets
     * the activity be collected while the dialog is pending, after which both calls do nothing.
     */
    private static final class CallPhonePermissionCallback implements PermissionRequest {
        private final WeakReference<ShopDetailActivity> activityRef;

        private CallPhonePermissionCallback(ShopDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ShopDetailActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, callPhonePermissions, callPhoneRequestCode);
        }

        @Override
        public void cancel() {
            ShopDetailActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onCallPhoneDenied();
        }
    }

    /**
     * Same shape as the call callback, for storage under code 6.
     */
    private static final class StoragePermissionCallback implements PermissionRequest {
        private final WeakReference<ShopDetailActivity> activityRef;

        private StoragePermissionCallback(ShopDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void proceed() {
            ShopDetailActivity activity = activityRef.get();
            if (activity == null) return;
            ActivityCompat.requestPermissions(activity, storagePermissions, storageRequestCode);
        }

        @Override
        public void cancel() {
            ShopDetailActivity activity = activityRef.get();
            if (activity == null) return;
            activity.onStorageDenied();
        }
    }

}
