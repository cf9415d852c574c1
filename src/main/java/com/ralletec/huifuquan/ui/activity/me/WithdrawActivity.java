/*
 * Lets the user withdraw an amount from a balance passed in by the caller. Pressing confirm checks
 * that a token is present, then submitWithdraw validates the typed amount and password and calls
 * the cash-out API with the password encrypted. Code 200 posts a WithdrawSuccessEvent, shows a
 * toast and closes the screen. Code 407 asks the base class to refresh the token with
 * REQUEST_RETRY_WITHDRAW. Once the refresh completes, onTokenRefreshed calls submitWithdraw again,
 * which re-reads both fields.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.WithdrawSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawActivity extends BaseActivity {
    /**
     * Passed to refreshToken and matched in onTokenRefreshed so that only a refresh started by
     * this screen retries the withdrawal.
     */
    private static final int REQUEST_RETRY_WITHDRAW = 1;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_withdraw_amount)
    EditText mEtWithdrawAmount;
    @BindView(R.id.et_withdraw_pwd)
    EditText mEtWithdrawPwd;

    /**
     * Upper limit for the typed amount; it stays 0 when the extra is missing.
     */
    private double balance = 0;
    private String amount;
    private String password;

    /**
     * The balance goes in the "extra_balance" extra, which initViews reads back.
     */
    public static void start(Context context, double balance) {
        Intent starter = new Intent(context, WithdrawActivity.class);
        starter.putExtra("extra_balance", balance);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.withdraw));
        // Without the extra, balance is 0, so any positive amount is rejected as insufficient.
        balance = getIntent().getDoubleExtra("extra_balance", 0);
    }

    @OnClick({R.id.tv_forgot_pwd, R.id.btn_confirm_withdraw})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The keyboard is hidden before every branch, including the forgot-password link.
        KeyboardUtils.hideKeyboard(getActivityContext());
        switch (view.getId()) {
            case R.id.tv_forgot_pwd:
                startActivity(new Intent(this, ModifyWithdrawPwdActivity.class));
                break;
            case R.id.btn_confirm_withdraw:
                // Submitting without a token only shows the not-logged-in toast; no request is
                // made.
                if (hasToken()) {
                    submitWithdraw();
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onTokenRefreshed(int authId) {
        if (authId == REQUEST_RETRY_WITHDRAW) {
            submitWithdraw();
        }
    }

    private void submitWithdraw() {
        // The amount is trimmed, but the password is used exactly as typed, spaces included.
        amount = mEtWithdrawAmount.getText().toString().trim();
        password = mEtWithdrawPwd.getText().toString();
        double withdrawAmount = 0;
        // An empty amount skips parsing and is caught by the completeness check below; for example
        // "12.5" parses to 12.5, while "abc" shows the incomplete-info toast and returns.
        if (!TextUtils.isEmpty(amount)) {
            try {
                withdrawAmount = Double.parseDouble(amount);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToastRes(R.string.input_complete_info);
                return;
            }
        }
        // Both fields must be non-empty before the balance comparison runs.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(password)) {
            ToastUtils.showShortToastRes(R.string.input_complete_info);
        } else if (withdrawAmount > balance) {
            ToastUtils.showShortToastRes(R.string.insufficient_balance);
        } else {
            showProgressRes(R.string.operating);
            // The trimmed text is sent, not the parsed double, so a value such as "12.50" reaches
            // the server as typed.
            ServiceFactory.getInstance().getBankCardApi().cashOut(UserUtils.getCurrentAccess(),
                    amount, PasswordUtils.encrypt(password)).enqueue(new Callback<ApiResult<Double>>() {
                @Override
                public void onResponse(Call<ApiResult<Double>> call, Response<ApiResult<Double>> response) {
                    // The progress indicator is hidden before any branch so that it closes on
                    // every outcome.
                    hideProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult<Double> result = response.body();
                        if (result.getCode() == 200) {
                            // WithdrawSuccessEvent is posted before finish so that subscribers learn of
                            // the withdrawal.
                            InstanceHolder.getInstance().post(new WithdrawSuccessEvent());
                            ToastUtils.showShortToastRes(R.string.withdraw_success);
                            finish();
                        } else if (result.getCode() == 407) {
                            // No toast here; after the refresh, onTokenRefreshed resubmits with
                            // whatever the fields hold then.
                            refreshToken(REQUEST_RETRY_WITHDRAW);
                        } else {
                            // Falls back to the generic failure text when the server sends an
                            // empty message.
                            ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.withdraw_failed) : result.getMessage());
                        }
                    } else {
                        // Covers HTTP errors and a missing body alike.
                        ToastUtils.showShortToastRes(R.string.withdraw_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<Double>> call, Throwable t) {
                    hideProgress();
                    // Network or parsing failures get the same toast as a failed response, and the
                    // throwable is logged.
                    ToastUtils.showShortToastRes(R.string.withdraw_failed);
                    com.logging.logger.Logger.e(t);
                }
            });
        }
    }

    @OnClick(R.id.tv_withdraw_agreement)
    public void onClick() {
        WebViewInfo webViewInfo = new WebViewInfo();
        webViewInfo.setTitle(getString(R.string.withdraw_agreement));
        // Opens the withdrawal agreement in WebActivity with a localized title.
        WebActivity.start(this, webViewInfo, "https://app.example/business/cash.html");
    }
}
