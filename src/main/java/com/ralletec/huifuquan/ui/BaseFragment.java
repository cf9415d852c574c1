package com.ralletec.huifuquan.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.utils.UserUtils;

/**
 * Base of the app's fragments: the subclass builds its view in createView; a progress dialog, the
 * list empty view, login state, and the renewal of an expired access token (code 407) followed by
 * onTokenRefreshed, as in BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Started by name, so this base class does not depend on the screen.
     */
    private static final String LOGIN_ACTIVITY = "com.ralletec.huifuquan.ui.activity.me.LoginActivity";

    private View rootView;

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTokenRequired()) {
            InstanceHolder.getInstance().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        return rootView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onDestroy() {
        hideProgress();
        if (isTokenRequired()) {
            InstanceHolder.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Called by the host activity each time it shows this fragment (a tab selected); runs onRetry.
     */
    public void onFragmentShown() {
        onRetry();
    }

    /**
     * Runs each time the fragment is shown, the first time when it is first added.
     */
    public void onRetry() {
    }

    /**
     * True for a fragment with bus (@Subscribe) methods: it is registered on InstanceHolder's bus
     * from onCreate to onDestroy.
     */
    protected boolean isTokenRequired() {
        return false;
    }

    protected View getRootView() {
        return rootView;
    }

    // 是否已登录(有access)
    protected boolean hasToken() {
        return !TextUtils.isEmpty(UserUtils.getCurrentAccess());
    }

    protected void startLoginActivity() {
        if (getActivity() != null) {
            startActivity(new Intent().setClassName(getActivity(), LOGIN_ACTIVITY));
        }
    }

    public void showProgress(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressRes(int resId) {
        if (getActivity() != null) {
            showProgress(getActivity().getString(resId));
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Renews the access token with the stored token and then calls onTokenRefreshed(code), so the
     * fragment can repeat the call that got code 407; a refused token clears the user, posts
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
     * A list's empty view: icon and text, centred; a click calls onEmptyViewClick.
     */
    protected View createEmptyView() {
        return createEmptyView("暂无数据", 0);
    }

    protected View createEmptyView(String text, int iconRes) {
        return BaseActivity.emptyView(getActivity(), text, iconRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
    }

    protected void onEmptyViewClick() {
    }
}
