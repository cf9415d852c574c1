package com.ralletec.huifuquan.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.utils.UserUtils;

/**
 * Base of the app's screens: a progress dialog, the list empty view, login state, and the renewal
 * of an expired access token (code 407) followed by onTokenRefreshed.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Started by name, so this base class does not depend on the screen.
     */
    private static final String LOGIN_ACTIVITY = "com.ralletec.huifuquan.ui.activity.me.LoginActivity";

    private ProgressDialog progressDialog;

    private String emptyText;
    private int emptyIcon;
    private View emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTokenRequired()) {
            InstanceHolder.getInstance().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (isTokenRequired()) {
            InstanceHolder.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * True (every screen, with or without bus (@Subscribe) methods): the screen is registered on
     * InstanceHolder's bus from onCreate to onDestroy.
     */
    protected boolean isTokenRequired() {
        return true;
    }

    protected Activity getActivityContext() {
        return this;
    }

    // 是否已登录(有access)
    protected boolean hasToken() {
        return !TextUtils.isEmpty(UserUtils.getCurrentAccess());
    }

    protected boolean hasLogin() {
        return hasToken();
    }

    protected boolean isLogin() {
        return hasToken();
    }

    protected void startLoginActivity() {
        startActivity(new Intent().setClassName(this, LOGIN_ACTIVITY));
    }

    public void showProgress(String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressRes(int resId) {
        showProgress(getString(resId));
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Renews the access token with the stored token and then calls onTokenRefreshed(code), so the
     * screen can repeat the call that got code 407; a refused token clears the user, posts
     * TokenInvalidEvent and opens the login screen (AccessRenewal).
     */
    protected void refreshToken(final int code) {
        new AccessRenewal() {
            @Override
            void renewed() {
                onTokenRefreshed(code);
            }

            @Override
            void stopped() {
                hideProgress();
            }

            @Override
            void startLogin() {
                startLoginActivity();
            }
        }.start();
    }

    /**
     * Called with the code given to refreshToken once a fresh access token is saved.
     */
    protected void onTokenRefreshed(int code) {
    }

    /**
     * Text and icon of the empty views made after this call (0 = no icon).
     */
    protected void setEmptyViewInfo(String text, int iconRes) {
        emptyText = text;
        emptyIcon = iconRes;
    }

    protected void initEmptyView(String text, int iconRes) {
        setEmptyViewInfo(text, iconRes);
        emptyView = createEmptyView();
    }

    protected View getEmptyView() {
        if (emptyView == null) {
            emptyView = createEmptyView();
        }
        return emptyView;
    }

    protected View createEmptyView(String text, int iconRes) {
        setEmptyViewInfo(text, iconRes);
        return createEmptyView();
    }

    /**
     * A list's empty view: icon and text, centred; a click calls onEmptyViewClick.
     */
    protected View createEmptyView() {
        return emptyView(this, TextUtils.isEmpty(emptyText) ? "暂无数据" : emptyText, emptyIcon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEmptyViewClick();
                    }
                });
    }

    /**
     * The empty view of screens and fragments: the icon (0 = none) over the text, centred.
     */
    static View emptyView(Context context, String text, int iconRes, View.OnClickListener onClick) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (iconRes != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            layout.addView(icon);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFF999999);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 24, 0, 24);
        layout.addView(textView);
        layout.setOnClickListener(onClick);
        return layout;
    }

    protected void onEmptyViewClick() {
    }

    /**
     * A screen's reload of its data, as BaseFragment's onRetry; this base calls no reload itself.
     */
    protected void onRetry() {
    }

    /**
     * A screen's own loading indicator; this base shows none itself (see showProgress).
     */
    protected void showLoading() {
    }
}
