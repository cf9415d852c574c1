package com.ralletec.huifuquan.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.TokenInvalidEvent;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
     * As BaseActivity.refreshToken: renews the access token, saves it and calls
     * onTokenRefreshed(code); a refused token clears the user, posts TokenInvalidEvent and opens
     * the login screen.
     */
    protected void refreshToken(final int code) {
        String token = UserUtils.getCurrentToken();
        if (TextUtils.isEmpty(token)) {
            onTokenInvalid();
            return;
        }
        ServiceFactory.getInstance().getUserApi().getAccessToken(token).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                ApiResult<String> result = response.body();
                if (response.isSuccessful() && result != null && result.getCode() == 200
                        && !TextUtils.isEmpty(result.getData())) {
                    UserUtils.saveAccess(result.getData());
                    onTokenRefreshed(code);
                } else {
                    hideProgress();
                    onTokenInvalid();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.get_data_failed);
            }
        });
    }

    /**
     * Called with the code given to refreshToken once a fresh access token is saved.
     */
    protected void onTokenRefreshed(int code) {
    }

    private void onTokenInvalid() {
        UserUtils.clearUser();
        InstanceHolder.getInstance().post(new TokenInvalidEvent());
        ToastUtils.showShortToastRes(R.string.login_first);
        startLoginActivity();
    }

    /**
     * A list's empty view: icon and text, centred; a click calls onEmptyViewClick.
     */
    protected View createEmptyView() {
        return createEmptyView("暂无数据", 0);
    }

    protected View createEmptyView(String text, int iconRes) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (iconRes != 0) {
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(iconRes);
            layout.addView(icon);
        }
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setTextColor(0xFF999999);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 24, 0, 24);
        layout.addView(textView);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return layout;
    }

    protected void onEmptyViewClick() {
    }
}
