/*
 * Runs two ShopDetailActivity actions only when their permissions are held: dialling needs
 * CALL_PHONE under request code 0, and sharing needs both storage permissions under code 1. Each
 * WithCheck method runs its action at once when all its permissions are held. Otherwise it routes
 * to that action's rationale callback or asks the system. onRequestPermissionsResult tells the two
 * flows apart by request code and then runs the action, the denied handler or the never-ask
 * handler. The two request classes differ only in their permission array, request code and denial
 * callback.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link ShopDetailActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class ShopDetailActivityPermissionsDispatcher {
    private static final int REQUEST_DIALPHONE = 0;

    private static final String[] PERMISSION_DIALPHONE = new String[] {"android.permission.CALL_PHONE"};

    /**
     * Must differ from REQUEST_DIALPHONE: the two are case labels in one switch, and equal values
     * would not compile.
     */
    private static final int REQUEST_SHARESHOP = 1;

    /**
     * Both must be held: hasSelfPermissions checks every entry, and verifyPermissions needs every
     * grant result granted. For example, results {GRANTED, DENIED} take the refusal path.
     */
    private static final String[] PERMISSION_SHARESHOP = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private ShopDetailActivityPermissionsDispatcher() {
    }

    /**
     * Dialling runs immediately when CALL_PHONE is already held; otherwise the rationale or the
     * system dialog decides, and the result returns through onRequestPermissionsResult with code
     * 0.
     */
    static void dialPhoneWithCheck(ShopDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DIALPHONE)) {
            target.dialPhone();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DIALPHONE)) {
                target.onCallPhoneRationale(new DialPhonePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_DIALPHONE, REQUEST_DIALPHONE);
            }
        }
    }

    /**
     * Sharing runs immediately only when both storage permissions are held; the rationale callback
     * is chosen if either of them would show one.
     */
    static void shareShopWithCheck(ShopDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARESHOP)) {
            target.shareShop();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHARESHOP)) {
                target.onStorageRationale(new ShareShopPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHARESHOP, REQUEST_SHARESHOP);
            }
        }
    }

    static void onRequestPermissionsResult(ShopDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DIALPHONE:
                // For a target below 23 the actual permission state replaces the grant results,
                // and a missing permission goes straight to the denial handler.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_DIALPHONE)) {
                    target.onCallPhoneDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.dialPhone();
                } else {
                    // No rationale flag after a refusal means the system will no longer ask, so
                    // the never-ask handler runs.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_DIALPHONE)) {
                        target.onCallPhoneNeverAsk();
                    } else {
                        target.onCallPhoneDenied();
                    }
                }
                break;
            case REQUEST_SHARESHOP:
                // With two permissions, lacking either one counts as a denial for a target below
                // 23.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARESHOP)) {
                    target.onStorageDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareShop();
                } else {
                    // The rationale check is true if any of the two would show a rationale, so the
                    // never-ask handler runs only when neither would.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHARESHOP)) {
                        target.onStorageNeverAsk();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class DialPhonePermissionRequest implements PermissionRequest {
        /**
         * Weak, so a rationale dialog holding this request does not keep the activity alive; a
         * collected target turns proceed and cancel into no-ops.
         */
        private final WeakReference<ShopDetailActivity> weakTarget;

        private DialPhonePermissionRequest(ShopDetailActivity target) {
            this.weakTarget = new WeakReference<ShopDetailActivity>(target);
        }

        @Override
        public void proceed() {
            ShopDetailActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_DIALPHONE, REQUEST_DIALPHONE);
        }

        @Override
        public void cancel() {
            ShopDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.onCallPhoneDenied();
        }
    }

    private static final class ShareShopPermissionRequest implements PermissionRequest {
        /**
         * Same weak-reference rule as the dial request; cancel reports a storage denial instead of
         * a call denial.
         */
        private final WeakReference<ShopDetailActivity> weakTarget;

        private ShareShopPermissionRequest(ShopDetailActivity target) {
            this.weakTarget = new WeakReference<ShopDetailActivity>(target);
        }

        @Override
        public void proceed() {
            ShopDetailActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHARESHOP, REQUEST_SHARESHOP);
        }

        @Override
        public void cancel() {
            ShopDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.onStorageDenied();
        }
    }
}
