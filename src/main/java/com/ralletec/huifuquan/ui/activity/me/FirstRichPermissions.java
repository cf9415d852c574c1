/*
 * Gates the phone call from FirstRichActivity behind CALL_PHONE. callPhone dials at once when the
 * permission is held. Otherwise it keeps the number in a CallPhoneRequest in the static
 * pendingRequest, then shows showCallRationale or asks the system. handlePermissionResult, fed
 * from the activity's permission callback, dials through the kept request on grant. Otherwise it
 * calls showCallPermissionNeverAsk or showCallPermissionDenied, then clears pendingRequest.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runtime permission checks for placing a phone call from {@link FirstRichActivity}.
 */
final class FirstRichPermissions {
  /**
   * One slot for all calls: a new callPhone before the result arrives overwrites the stored
   * number.
   */
  private static GrantableRequest pendingRequest;

  /**
   * Must be the same value in requestPermissions and in the switch below, or the result is
   * ignored.
   */
  private static final int REQUEST_CODE_CALL_PHONE = 12;

  private static final String[] CALL_PHONE_PERMISSIONS = new String[] {"android.permission.CALL_PHONE"};

  private FirstRichPermissions() {}

  static void callPhone(FirstRichActivity activity, String phoneNumber) {
    if (PermissionUtils.hasSelfPermissions(activity, CALL_PHONE_PERMISSIONS)) {
      activity.callPhone(phoneNumber);
    } else {
      pendingRequest = new CallPhoneRequest(activity, phoneNumber);
      if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_PHONE_PERMISSIONS)) {
        activity.showCallRationale(pendingRequest);
      } else {
        ActivityCompat.requestPermissions(activity, CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
      }
    }
  }

  static void handlePermissionResult(FirstRichActivity activity, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_CALL_PHONE:
        // Below API 23 the permission is granted at install, so grantResults is not used; the
        // actual permission state is read instead.
        if (PermissionUtils.getTargetSdkVersion(activity) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(activity, CALL_PHONE_PERMISSIONS)) {
          activity.showCallPermissionDenied();
          break;
        }
        // verifyPermissions is true only if every result entry is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (pendingRequest != null) {
            pendingRequest.grant();
          }
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CALL_PHONE_PERMISSIONS)) {
          // Denied with no rationale to show means the user blocked further prompts.
          activity.showCallPermissionNeverAsk();
        } else {
          activity.showCallPermissionDenied();
        }
        // Cleared after each grant or deny outcome, so an old number is not dialled by a later
        // result.
        pendingRequest = null;
        break;
      default:
        break;
    }
  }

  private static final class CallPhoneRequest implements GrantableRequest {
    private final WeakReference<FirstRichActivity> weakTarget;
    private final String phoneNumber;

    private CallPhoneRequest(FirstRichActivity target, String phoneNumber) {
      this.weakTarget = new WeakReference<>(target);
      this.phoneNumber = phoneNumber;
    }

    @Override
    public void proceed() {
      FirstRichActivity target = weakTarget.get();
      // The activity is held weakly; if it has been collected, the request does nothing.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CALL_PHONE_PERMISSIONS, REQUEST_CODE_CALL_PHONE);
    }

    @Override
    public void cancel() {
      FirstRichActivity target = weakTarget.get();
      if (target == null) return;
      target.showCallPermissionDenied();
    }

    @Override
    public void grant() {
      FirstRichActivity target = weakTarget.get();
      if (target == null) return;
      target.callPhone(phoneNumber);
    }
  }
}
