/*
 * Second step of setting the withdrawal password: the user enters the digits again, and only when
 * they match the first entry is the password sent to the bank-card API. The first entry arrives in
 * the launching intent, and initViews stores it in withdrawPwd. A successful server reply sets
 * AppConfig.isPwd and posts TradePwdStateEvent and BindBankCardSuccessEvent on the bus.
 * BindBankCardSuccessEvent closes this screen and also the first-entry screen, which subscribes to
 * the same event. Every server outcome, success or not, ends with finish().
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.BindBankCardSuccessEvent;
import com.ralletec.huifuquan.bus.event.TradePwdStateEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.PasswordView;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmWithdrawPwdActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.pwd_view)
    PasswordView mPwdView;
    /**
     * The first entry, read from the intent in initViews and compared with the second entry in
     * onComplete.
     */
    private String withdrawPwd;

    /**
     * The extra keys must match those read back in initViews.
     */
    public static void start(Context context, WithdrawAccount withdrawAccount, String pwd) {
        Intent intent = new Intent(context, ConfirmWithdrawPwdActivity.class);
        intent.putExtra("extra_withdraw_pwd", pwd);
        intent.putExtra("extra_withdraw_account", withdrawAccount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_withdraw_pwd);
        // Binding must come before initViews, which uses mTopBar and mPwdView.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.set_withdraw_pwd);
        withdrawPwd = getIntent().getStringExtra("extra_withdraw_pwd");
        mPwdView.setOnPasswordCompleteListener(new PasswordView.PasswordCompleteListener() {
            @Override
            public void onComplete(String pwd) {
                // Exact string comparison. On a mismatch only a toast is shown, finish() is not
                // called, and the user can try again.
                if (withdrawPwd.equals(pwd)) {
                    requestSetPassword(pwd);
                } else {
                    ToastUtils.showShortToastRes(R.string.pwd_not_equals_cfmpwd);
                }
            }
        });


    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * Otto calls this for each BindBankCardSuccessEvent posted while this activity is registered
     * on the bus, including the one posted by requestSetPassword.
     */
    @Subscribe
    public void onBindBankCardSuccess(BindBankCardSuccessEvent bindingSuccessE) {
        finish();
    }

    public void requestSetPassword(String pwd) {
        showProgressRes(R.string.loading);
        // Sends the encrypted second entry with the current access token. On Android, Retrofit
        // delivers the callback on the main thread, so the callback can touch views and call
        // finish().
        ServiceFactory.getInstance().getBankCardApi().setupPassword(UserUtils.getCurrentAccess(), PasswordUtils.encrypt(pwd)).enqueue(new Callback<ApiResult<String>>() {
            @Override
            public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<String> apiResult = response.body();
                    // Only a body code of 200 counts as success. An HTTP success with any other
                    // code goes to the message toast.
                    if (apiResult.getCode() == 200) {
                        ToastUtils.showShortToastRes(R.string.set_withdraw_pwd_success);
                        AppConfig.isPwd = 1;
                        InstanceHolder.getInstance().post(new TradePwdStateEvent());
                        InstanceHolder.getInstance().post(new BindBankCardSuccessEvent());
                    } else {
                        // Shows the server message when there is one. A null or empty message
                        // falls back to the generic failure string.
                        ToastUtils.showShortToast(TextUtils.isEmpty(apiResult.getMessage()) ? getString(R.string.set_withdraw_pwd_failed) : apiResult.getMessage());
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.set_withdraw_pwd_failed);
                }
                // Every response branch reaches this call, so the screen closes after success, a
                // server error code or an HTTP error alike.
                finish();
            }

            @Override
            public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                // On a network or conversion failure the progress is hidden and the screen closes,
                // with no toast.
                hideProgress();
                finish();
            }
        });
    }
}
