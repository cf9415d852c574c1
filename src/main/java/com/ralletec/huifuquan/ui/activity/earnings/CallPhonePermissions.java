/*
 * Puts dialing a phone number from the shop earnings screen behind the CALL_PHONE runtime
 * permission. requestCallPhone either dials at once, or stores the number in the shared static
 * pendingRequest and asks the system to prompt, after the activity's rationale hook when Android
 * says a rationale is due. The activity must forward its permission result to
 * onCallPermissionResult, which then grants the stored request or routes to the activity's denied
 * or never-ask callbacks.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CallPhonePermissions {
  private static final String[] CALL_PHONE_PERMISSIONS = new String[]{"android.permission.CALL_PHONE"};

  /**
   * Request code passed to ActivityCompat.requestPermissions; onCallPermissionResult ignores every
   * other code.
   */
  private static final int REQUEST_CALL_PHONE = 2;

  /**
   * Holds at most one outstanding request: each new requestCallPhone without the permission
   * replaces it, and a verified or refused result clears it.
   */
  private static GrantableRequest pendingRequest;

  private CallPhonePermissions() {
  }

  static void requestCallPhone(ShopEarningsActivity target,
      String phone) {
    if (PermissionUtils.hasSelfPermissions(target, CALL_PHONE_PERMISSIONS)) {
      target.callPhone(phone);
    } else {
      pendingRequest = new CallPhoneRequest(target, phone);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_PHONE_PERMISSIONS)) {
        target.onCallPermissionRationale(pendingRequest);
      } else {
        ActivityCompat.requestPermissions(target, CALL_PHONE_PERMISSIONS, REQUEST_CALL_PHONE);
      }
    }
  }

  static void onCallPermissionResult(ShopEarningsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALL_PHONE:
      // For a target SDK below 23 the grant array is not used; only the actual permission state
      // counts, and a missing permission is reported as denied.
      if (PermissionUtils.getTargetSdkVersion(target) < 23
            && !PermissionUtils.hasSelfPermissions(target, CALL_PHONE_PERMISSIONS)) {
          target.onCallPermissionDenied();
          break;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (pendingRequest != null) {
          pendingRequest.grant();
        }
      } else {
        // After a refusal, if no rationale is due any more, the user has chosen not to be asked
        // again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CALL_PHONE_PERMISSIONS)) {
          target.onCallPermissionNeverAsk();
        } else {
          target.onCallPermissionDenied();
        }
      }
      pendingRequest = null;
      break;
      default:
      break;
    }
  }

  private static final class CallPhoneRequest implements GrantableRequest {
    /**
     * Weak, so a stored request does not keep a finished activity alive; each method below does
     * nothing once the activity is gone.
     */
    private final WeakReference<ShopEarningsActivity> weakTarget;

    private final String phone;

    private CallPhoneRequest(ShopEarningsActivity target, String phone) {
      this.weakTarget = new WeakReference<ShopEarningsActivity>(target);
      this.phone = phone;
    }

    @Override
    public void proceed() {
      ShopEarningsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CALL_PHONE_PERMISSIONS, REQUEST_CALL_PHONE);
    }

    @Override
    public void cancel() {
      ShopEarningsActivity target = weakTarget.get();
      if (target == null) return;
      target.onCallPermissionDenied();
    }

    @Override
    public void grant() {
      ShopEarningsActivity target = weakTarget.get();
      if (target == null) return;
      target.callPhone(phone);
    }
  }
}
