/*
 * Asks for the CALL_PHONE permission before MyRecommendDetailTabShopFragment places a call, and
 * sends the outcome back to that fragment. callPhone calls straight through when the permission is
 * already held. Otherwise it stores a PhoneCallListener in the static pendingListener, then either
 * hands it to the fragment's rationale UI or requests the permission at once. The fragment must
 * pass its permission result to onRequestPermissionsResult, which uses pendingListener and then
 * clears it, so only one pending call is remembered across all fragments.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class PhoneCallPermission {

    /**
     * Request code used by both requestPermissions calls and matched in
     * onRequestPermissionsResult; any other code is ignored there.
     */
    private static final int REQUEST_CODE_CALL_PHONE = 43;

    private static final String[] CALL_PHONE_PERMISSIONS = {"android.permission.CALL_PHONE"};

    private static GrantableRequest pendingListener;

    private static final class PhoneCallListener implements GrantableRequest {
        /**
         * Held weakly, so a pending request does not keep the fragment reachable; each callback
         * does nothing once the fragment is gone.
         */
        private final WeakReference<MyRecommendDetailTabShopFragment> fragmentRef;
        private final String phoneNumber;

        private PhoneCallListener(MyRecommendDetailTabShopFragment fragment, String phoneNumber) {
            fragmentRef = new WeakReference<>(fragment);
            this.phoneNumber = phoneNumber;
        }

        /**
         * Called from the rationale UI to go on with the system request, using the same request
         * code so the result reaches onRequestPermissionsResult.
         */
        @Override
        public void proceed() {
            MyRecommendDetailTabShopFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
            }
        }

        @Override
        public void cancel() {
            MyRecommendDetailTabShopFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onCallPermissionDenied();
            }
        }

        /**
         * Dials the number captured when the request started, not one supplied with the result.
         */
        @Override
        public void grant() {
            MyRecommendDetailTabShopFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.callPhone(phoneNumber);
            }
        }
    }

    private PhoneCallPermission() {
    }

    static void callPhone(MyRecommendDetailTabShopFragment fragment, String phoneNumber) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), CALL_PHONE_PERMISSIONS)) {
            fragment.callPhone(phoneNumber);
        } else {
            // Replaces any earlier pending listener, so the number from the latest call wins.
            pendingListener = new PhoneCallListener(fragment, phoneNumber);
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), CALL_PHONE_PERMISSIONS)) {
                fragment.showCallPermissionRationale(pendingListener);
            } else {
                fragment.requestPermissions(CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
            }
        }
    }

    static void onRequestPermissionsResult(MyRecommendDetailTabShopFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:
                // Below target SDK 23 the grant results are not used; the permission is checked
                // directly and a missing one counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), CALL_PHONE_PERMISSIONS)) {
                    fragment.onCallPermissionDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingListener != null) {
                        pendingListener.grant();
                    }
                } else {
                    // A denial with no rationale left to show is reported as never-ask-again, and
                    // any other denial as a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), CALL_PHONE_PERMISSIONS)) {
                        fragment.onCallPermissionNeverAskAgain();
                    } else {
                        fragment.onCallPermissionDenied();
                    }
                }
                pendingListener = null;
                break;
            default:
                break;
        }
    }


}
