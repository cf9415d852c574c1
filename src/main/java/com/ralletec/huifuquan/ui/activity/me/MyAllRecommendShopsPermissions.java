/*
 * Gates the phone call from MyAllRecommendShopsActivity behind CALL_PHONE. callPhone dials
 * directly when the permission is held. Otherwise it stores the number in a CallPhoneRequest in
 * the static pendingRequest and either shows the activity's rationale or asks the system.
 * handlePermissionResult, fed from the activity's result callback, dials the stored number on
 * grant. Otherwise it calls onCallPhoneNeverAskAgain or onCallPhoneDenied, and then clears
 * pendingRequest.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission checks for placing a phone call from {@link MyAllRecommendShopsActivity}.
 */
final class MyAllRecommendShopsPermissions {
  /**
   * Shared across calls; only the number from the latest callPhone is kept until the result
   * arrives.
   */
  private static GrantableRequest pendingRequest;

  /**
   * Paired with the switch in handlePermissionResult; a mismatch would leave the result unhandled.
   */
  private static final int REQUEST_CODE_CALL_PHONE = 14;

  private static final String[] CALL_PHONE_PERMISSIONS = new String[] {"android.permission.CALL_PHONE"};

  private MyAllRecommendShopsPermissions() {}

  static void callPhone(MyAllRecommendShopsActivity activity, String phoneNumber) {
    if (PermissionUtils.hasSelfPermissions(activity, CALL_PHONE_PERMISSIONS)) {
      activity.callPhone(phoneNumber);
    } else {
      pendingRequest = new CallPhoneRequest(activity, phoneNumber);
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_PHONE_PERMISSIONS)) {
        activity.showCallPhoneRationale(pendingRequest);
      } else {
        ActivityCompat.requestPermissions(activity, CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
      }
    }
  }

  static void handlePermissionResult(MyAllRecommendShopsActivity activity, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_CALL_PHONE:
        // Targets below API 23 receive permissions at install, so the actual permission state is
        // read rather than grantResults.
        if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, CALL_PHONE_PERMISSIONS)) {
          activity.onCallPhoneDenied();
          break;
        }
        // verifyPermissions needs every grant result to be granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingRequest != null) {
            pendingRequest.grant();
          }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_PHONE_PERMISSIONS)) {
          // With the permission refused and no rationale to show, the user has disabled further
          // prompts.
          activity.onCallPhoneNeverAskAgain();
        } else {
          activity.onCallPhoneDenied();
        }
        // Reset after each grant or deny outcome so that a later result never redials an earlier
        // number.
        pendingRequest = null;
        break;
      default:
        break;
    }
  }

  private static final class CallPhoneRequest implements GrantableRequest {
    private final WeakReference<MyAllRecommendShopsActivity> weakTarget;
    private final String phoneNumber;

    private CallPhoneRequest(MyAllRecommendShopsActivity target, String phoneNumber) {
      this.weakTarget = new WeakReference<>(target);
      this.phoneNumber = phoneNumber;
    }

    @Override
    public void proceed() {
      MyAllRecommendShopsActivity target = weakTarget.get();
      // The weak reference may have been cleared while the rationale was shown; then the request
      // is dropped.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
    }

    @Override
    public void cancel() {
      MyAllRecommendShopsActivity target = weakTarget.get();
      if (target == null) return;
      target.onCallPhoneDenied();
    }

    @Override
    public void grant() {
      MyAllRecommendShopsActivity target = weakTarget.get();
      if (target == null) return;
      target.callPhone(phoneNumber);
    }
  }
}
