/*
 * Runs the password-reset screen: the user requests an SMS code for a phone number, then enters
 * the code and a new password twice. sendVerifyCode asks the server for the code and starts the
 * countdown on a 200 reply. onClick checks the inputs and, if they pass, sends the reset with both
 * password values encrypted. A 200 reset opens LoginActivity and closes this screen, and a
 * delivered UserEvent also closes it.
 */
package com.ralletec.huifuquan.ui.activity.me;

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
import com.ralletec.huifuquan.event.UserEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;
import com.squareup.otto.Subscribe;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class RetrievePasswordActivity extends BaseActivity {
    @BindView(R.id.input_view_account)
    InputView mInputViewAccount;
    @BindView(R.id.input_view_pwd)
    InputView mInputViewPwd;
    @BindView(R.id.input_view_confirm_pwd)
    InputView mInputViewConfirmPwd;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView;
    @BindView(R.id.top_bar)
    TopBar topBar;

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        // Views must be bound before initViews dereferences topBar and mVerifyCodeView.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        topBar.setBackGroundColor(R.color.bg_trant);
        // The code view gets the account field's EditText, and sendVerifyCode reads the number
        // from the same InputView.
        mVerifyCodeView.setupWithPhoneEditText(mInputViewAccount.getEtInput());
        mVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sendVerifyCode();
            }
        });
    }

    private void sendVerifyCode() {
        // Each callback below hides this progress.
        showProgressRes(R.string.sending_verify_code);
        // Only a 200 body starts the countdown. Any other reply, including a null body, gets the
        // generic failure toast, and no server message is shown.
        ServiceFactory.getInstance().getUserApi().requestPasswordReset(mInputViewAccount.getInputContent().trim()).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                hideProgress();
                ApiResult result = response.body();
                if (result != null && result.getCode() == 200) {
                    ToastUtils.showShortToast(RetrievePasswordActivity.this.getString(R.string.sms_code_has_sent));
                    mVerifyCodeView.startCountDown();
                } else {
                    ToastUtils.showShortToast(RetrievePasswordActivity.this.getString(R.string.send_sms_code_failed));
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToast(RetrievePasswordActivity.this.getString(R.string.send_sms_code_failed));
            }
        });
    }

    @Subscribe
    public void onFinishCur(UserEvent event) {
        finish();
    }

    @OnClick(R.id.btn_confirm_change)
    public void onClick() {
        // The keyboard is hidden on every tap, even when a check then fails.
        KeyboardUtils.hideKeyboard(this);
        String phoneNumber = mInputViewAccount.getInputContent();
        String verifyCode = mEtVerifyCode.getText().toString().trim();
        String pwd = mInputViewPwd.getInputContent();
        String cfmPwd = mInputViewConfirmPwd.getInputContent();
        // All four fields must be non-empty. After that, only the first failing check is shown,
        // phone format before password match.
        if (!TextUtils.isEmpty(phoneNumber)
                && !TextUtils.isEmpty(verifyCode)
                && !TextUtils.isEmpty(pwd)
                && !TextUtils.isEmpty(cfmPwd)) {
            if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
                ToastUtils.showShortToastRes(R.string.input_correct_phone);
            } else if (!pwd.equals(cfmPwd)) {
                ToastUtils.showShortToastRes(R.string.pwd_not_equals_cfmpwd);
            } else {
                showProgressRes(R.string.modifying);
                // The password and its confirmation are equal here, and each is encrypted and sent
                // as a separate argument.
                ServiceFactory.getInstance().getUserApi().resetPassword(
                        phoneNumber,
                        PasswordUtils.encrypt(pwd),
                        PasswordUtils.encrypt(cfmPwd),
                        verifyCode
                ).enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        ApiResult result = response.body();
                        if (response.isSuccessful() && result != null) {
                            if (result.getCode() == 200) {
                                ToastUtils.showShortToastRes(R.string.modify_pwd_success);
                                // The login screen is started before this one finishes, so login
                                // opens in its place.
                                startActivity(new Intent(getActivityContext(), LoginActivity.class));
                                RetrievePasswordActivity.this.finish();
                            } else {
                                // A non-200 code from the server gets modify_pwd_failed3, distinct
                                // from the HTTP and transport failures.
                                ToastUtils.showShortToastRes(R.string.modify_pwd_failed3);
                            }
                        } else {
                            // An HTTP error status or an empty body ends up here.
                            ToastUtils.showShortToastRes(R.string.modify_pwd_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        hideProgress();
                        // A network or parse failure shows the same message as an HTTP error.
                        ToastUtils.showShortToastRes(R.string.modify_pwd_failed);
                    }
                });
            }
        } else {
            ToastUtils.showShortToast(getString(R.string.input_complete_info));
        }
    }
}
