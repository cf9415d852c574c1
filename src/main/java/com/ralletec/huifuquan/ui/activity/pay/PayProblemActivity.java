/*
 * Shows a payment-problem help screen whose phone entry places a call, after a CALL_PHONE runtime
 * check, when tapped. The @RuntimePermissions annotation makes the PermissionsDispatcher processor
 * generate PayProblemActivityPermissionsDispatcher. onClick goes through its callPhoneWithCheck,
 * and the system's answer comes back via onRequestPermissionsResult into the same dispatcher. The
 * dispatcher then runs callPhone or one of the rationale, denied and never-ask handlers.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PayProblemActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Takes no extras; the screen needs only its layout.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PayProblemActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_problem);
        // Binding follows setContentView and precedes setupViews, which reads mTopBar.
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        mTopBar.setTopbarTitle(getString(R.string.pay_problem));
    }

    @OnClick(R.id.tv_phone)
    public void onClick() {
        // The number is fixed at this call site; it is not read from the text of tv_phone.
        PayProblemActivityPermissionsDispatcher.callPhoneWithCheck(this, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never learns the answer, so callPhone cannot run
        // after the first prompt.
        PayProblemActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone(String number) {
        // Builds the intent from the given action string and a URI made of a literal prefix plus
        // the number, then starts it.
        Intent intent = new Intent("", Uri.parse("" + number));
        startActivity(intent);
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void onCallPermissionRationale(PermissionRequest request) {
        ToastUtils.showShortToast("");
        // Proceeds right after the toast, so the system prompt appears at once instead of waiting
        // on the user.
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void onCallPermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied);
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    public void onCallPermissionNeverAsk() {
        // Reached when the user has ruled out further prompts; the call is not placed.
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied_never_ask);
    }

}
