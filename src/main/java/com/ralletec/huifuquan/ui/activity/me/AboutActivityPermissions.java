/*
 * Gates the phone call from AboutActivity behind the CALL_PHONE runtime permission. If the
 * permission is already held, callPhone dials at once. Otherwise it stores the number in a
 * CallPhoneRequest kept in the static pendingRequest, then either shows the activity's rationale
 * or asks the system directly. The activity must forward its permission result to
 * handlePermissionResult. That method dials through the stored request on grant or reports denial,
 * and clears pendingRequest.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission checks for placing a phone call from {@link AboutActivity}.
 */
final class AboutActivityPermissions {
  /**
   * Shared by every call, so a second callPhone made before a result arrives replaces the earlier
   * number, and only the latest number is dialled on grant.
   */
  private static GrantableRequest pendingRequest;

  /**
   * The same code is used by requestPermissions and matched in handlePermissionResult; results
   * carrying any other code fall to the default branch and do nothing.
   */
  private static final int REQUEST_CODE_CALL_PHONE = 10;

  private static final String[] CALL_PHONE_PERMISSIONS = new String[] {"android.permission.CALL_PHONE"};

  private AboutActivityPermissions() {}

  static void callPhone(AboutActivity activity, String phoneNumber) {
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

  static void handlePermissionResult(AboutActivity activity, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_CALL_PHONE:
        // Apps targeting below API 23 get permissions at install time, so grantResults is not
        // relied on there; the real permission state decides instead.
        if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, CALL_PHONE_PERMISSIONS)) {
          activity.onCallPhoneDenied();
          break;
        }
        // verifyPermissions is true only when every entry in grantResults is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingRequest != null) {
            pendingRequest.grant();
          }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_PHONE_PERMISSIONS)) {
          // A denial with no rationale to show means the user turned off further prompts, so
          // asking again would not bring up the system dialog.
          activity.onCallPhoneNeverAskAgain();
        } else {
          activity.onCallPhoneDenied();
        }
        // Reached after every grant or deny branch above, so a later result cannot dial a number
        // from an earlier attempt.
        pendingRequest = null;
        break;
      default:
        break;
    }
  }

  private static final class CallPhoneRequest implements GrantableRequest {
    private final WeakReference<AboutActivity> weakTarget;
    private final String phoneNumber;

    private CallPhoneRequest(AboutActivity target, String phoneNumber) {
      this.weakTarget = new WeakReference<>(target);
      this.phoneNumber = phoneNumber;
    }

    @Override
    public void proceed() {
      AboutActivity target = weakTarget.get();
      // The activity is held weakly; if it has been collected, the action is dropped without
      // effect.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
    }

    @Override
    public void cancel() {
      AboutActivity target = weakTarget.get();
      if (target == null) return;
      target.onCallPhoneDenied();
    }

    @Override
    public void grant() {
      AboutActivity target = weakTarget.get();
      if (target == null) return;
      target.callPhone(phoneNumber);
    }
  }
}
