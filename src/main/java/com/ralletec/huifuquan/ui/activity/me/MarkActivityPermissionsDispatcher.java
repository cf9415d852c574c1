/*
 * Guards MarkActivity.shareMark behind the two external storage permissions. shareMarkWithCheck
 * shares at once when both are held; otherwise it hands the activity a ShareMarkPermissionRequest
 * to explain the need, or it asks the system directly. shareMark takes no arguments, so nothing is
 * stored between the request and the answer. On a grant, onRequestPermissionsResult calls
 * shareMark itself; on a refusal it calls onStoragePermissionNeverAsk or
 * onStoragePermissionDenied.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link MarkActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class MarkActivityPermissionsDispatcher {
    /**
     * The system answer returns with this code; any other code reaching onRequestPermissionsResult
     * is ignored.
     */
    private static final int REQUEST_SHAREMARK = 0;

    private static final String[] PERMISSION_SHAREMARK = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private MarkActivityPermissionsDispatcher() {
    }

    static void shareMarkWithCheck(MarkActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREMARK)) {
            target.shareMark();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREMARK)) {
                // The request object is not kept here; the activity holds it while the rationale
                // shows and later calls proceed or cancel on it.
                target.showRationaleForStorage(new ShareMarkPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHAREMARK, REQUEST_SHAREMARK);
            }
        }
    }

    static void onRequestPermissionsResult(MarkActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHAREMARK:
                // Below target API 23 the current permission state decides the outcome, not
                // grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREMARK)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                // Each entry must be granted; a single denied entry, as in {0, -1}, takes the
                // refusal branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareMark();
                } else {
                    // A refusal with no rationale left to show is treated as never-ask-again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHAREMARK)) {
                        target.onStoragePermissionNeverAsk();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so that a rationale dialog outliving it does not keep it alive;
     * both methods do nothing once it is gone.
     */
    private static final class ShareMarkPermissionRequest implements PermissionRequest {
        private final WeakReference<MarkActivity> weakTarget;

        private ShareMarkPermissionRequest(MarkActivity target) {
            this.weakTarget = new WeakReference<MarkActivity>(target);
        }

        @Override
        public void proceed() {
            MarkActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SHAREMARK, REQUEST_SHAREMARK);
        }

        @Override
        public void cancel() {
            MarkActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }
}
