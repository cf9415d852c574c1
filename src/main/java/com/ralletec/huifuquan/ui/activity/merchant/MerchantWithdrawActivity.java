/*
 * Takes a withdrawal amount and password from the merchant, checks the amount against the balance
 * passed in through start, and submits both with the current access token. The confirm button runs
 * submitWithdraw only when a token is present. If the server answers that the token has expired,
 * refreshToken is called with REQUEST_CODE_LOGIN, and onTokenRefreshed runs submitWithdraw again,
 * reading the input fields afresh. Success closes the screen; any other outcome shows a toast and
 * leaves the input in place. A separate handler opens the withdrawal agreement in WebActivity.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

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

public class MerchantWithdrawActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_withdraw_amount)
    EditText mEtWithdrawAmount;
    @BindView(R.id.et_withdraw_pwd)
    EditText mEtWithdrawPwd;

    /**
     * Hold the last input read; both are rewritten on every submit, including the retry after a
     * token refresh.
     */
    private String mAmount;
    private String mPwd;
    /**
     * Filled from the intent, and 0 when the activity is launched without the extra, in which case
     * any positive amount is refused.
     */
    private double mBalance = 0d;

    /**
     * Tags the token refresh started from the withdraw response, so that onTokenRefreshed knows to
     * resubmit.
     */
    private static final int REQUEST_CODE_LOGIN = 1;

    /**
     * Callers should use this so the balance travels under the key that initViews reads.
     */
    public static void start(Context context, double balance) {
        Intent starter = new Intent(context, MerchantWithdrawActivity.class);
        starter.putExtra("extra_balance", balance);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_withdraw);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.withdraw));
        mBalance = getIntent().getDoubleExtra("extra_balance", 0d);
    }

    @OnClick({R.id.tv_forgot_pwd, R.id.btn_confirm_withdraw})
    @Instrumented
    public void onClick(View v) {
        // VdsAgent receives the click first, before the keyboard is hidden and an action is
        // chosen.
        VdsAgent.onClick(this, v);
        KeyboardUtils.hideKeyboard(getActivityContext());
        switch (v.getId()) {
            case R.id.btn_confirm_withdraw:
                // Without a token the request is not sent; only a toast is shown.
                if (hasToken()) {
                    submitWithdraw();
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                }
                break;
            case R.id.tv_forgot_pwd:
                startActivity(new Intent(this, ModifyMerchantWithdrawPwdActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            submitWithdraw();
        }
    }

    private void submitWithdraw() {
        // The amount is trimmed but the password is taken as typed, so any spaces in the password
        // are kept.
        mAmount = mEtWithdrawAmount.getText().toString().trim();
        mPwd = mEtWithdrawPwd.getText().toString();

        double amount = 0d;
        // An empty amount skips parsing and leaves amount at 0, and the empty check below then
        // rejects it. Example: "12.5" parses to 12.5, while "12,5" throws and shows the
        // incomplete-input toast before returning.
        if (!TextUtils.isEmpty(mAmount)) {
            try {
                amount = Double.parseDouble(mAmount);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToastRes(R.string.input_complete_info);
                return;
            }
        }

        if (TextUtils.isEmpty(mAmount) || TextUtils.isEmpty(mPwd)) {
            ToastUtils.showShortToastRes(R.string.input_complete_info);
        } else if (amount > mBalance) {
            ToastUtils.showShortToastRes(R.string.insufficient_balance);
        } else {
            showProgressRes(R.string.operating);
            // The server receives the trimmed text rather than the parsed number, and receives the
            // password only after PasswordUtils.encrypt.
            ServiceFactory.getInstance().getShopApi()
                    .withdraw(UserUtils.getCurrentAccess(), mAmount, PasswordUtils.encrypt(mPwd))
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            hideProgress();
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult result = response.body();
                                // The outcome is read from the body code as well as the HTTP
                                // status; 200 means success.
                                if (result.getCode() == 200) {
                                    ToastUtils.showShortToastRes(R.string.withdraw_success);
                                    finish();
                                } else if (result.getCode() == 407) {
                                    // token expired: refresh it, then retry in onTokenRefreshed
                                    refreshToken(REQUEST_CODE_LOGIN);
                                } else {
                                    // Falls back to the local failure text when the server message
                                    // is empty.
                                    ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage())
                                            ? getString(R.string.withdraw_failed)
                                            : result.getMessage());
                                }
                            } else {
                                ToastUtils.showShortToastRes(R.string.withdraw_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.withdraw_failed);
                        }
                    });
        }
    }

    /**
     * Opens the withdrawal agreement in WebActivity, with its title taken from resources.
     */
    @OnClick(2131689786)
    public void onClick() {
        WebViewInfo webViewInfo = new WebViewInfo();
        webViewInfo.setTitle(getString(R.string.withdraw_agreement));
        WebActivity.start(this,webViewInfo,"https://merchant-portal.example/business/cash.html");
    }
}
