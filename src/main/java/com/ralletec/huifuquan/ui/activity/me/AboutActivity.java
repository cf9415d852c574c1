/*
 * Shows the about screen: a titled top bar and three rows that open feedback, dial a support line,
 * or open the user service agreement in the in-app web page. Taps reach onClick through the
 * ButterKnife binding, and onClick branches on the view id. The phone row goes through the
 * permissions dispatcher. The dispatcher calls callPhone once CALL_PHONE is granted, or routes to
 * the rationale, denied or never-ask-again handler. onRequestPermissionsResult must pass the
 * system's answer to the dispatcher for the deferred call to run.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 功能：关于
 */
@RuntimePermissions
public class AboutActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must come before setupTopBar, because mTopBar stays null until the binding
        // assigns it.
        ButterKnife.bind(this);
        setupTopBar();
    }

    private void setupTopBar() {
        mTopBar.setTopbarTitle(R.string.about_huifuquan);
    }

    /**
     * Only these three row ids reach this method; any other id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.ll_join_phone, R.id.ll_agreement, R.id.ll_feedback})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_feedback:
                startActivity(new Intent(this, SuggestionFeedbackActivity.class));
                break;
            case R.id.ll_join_phone:
                // Checks CALL_PHONE first: callPhone runs at once if the permission is already
                // granted, otherwise after the user answers the system prompt.
                AboutActivityPermissionsDispatcher.callPhoneWithCheck(this, "");
                break;
            case R.id.ll_agreement:
                // Only the title is set on the page info; the address is passed separately to
                // WebActivity.start.
                WebViewInfo webViewInfo = new WebViewInfo();
                webViewInfo.setTitle(getString(R.string.user_service_agreement));
                WebActivity.start(getActivityContext(), webViewInfo, "https://portal.example/business/userinfo.html?rcode=aapxty0");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never sees the result, so a grant would never
        // reach callPhone and a refusal would show no toast.
        AboutActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CALL_PHONE})
    public void callPhone(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("" + phoneNumber));
        startActivity(intent);
    }

    @OnShowRationale({Manifest.permission.CALL_PHONE})
    public void showCallPhoneRationale(PermissionRequest request) {
        ToastUtils.showShortToast("");
        // proceed() goes straight on to the system permission prompt after the toast, without
        // waiting for the user.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    public void onCallPhoneDenied() {
        // Reached when the user refuses this time but can still be asked on a later tap.
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied);
    }

    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    public void onCallPhoneNeverAskAgain() {
        // Reached when the user has refused and chosen not to be asked again, so later taps end
        // here instead of showing a prompt.
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied_never_ask);
    }
}
