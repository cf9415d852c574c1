/*
 * Resets the withdrawal password through an SMS check: the phone field is prefilled from saved
 * preferences, the code view sends a verification SMS to that number, and the confirm button
 * checks the phone, the code and a six-character new password before it submits. onClick copies
 * the inputs into fields, and submitWithdrawPwd reads those fields, so the request after a 407
 * token refresh resends exactly the values from the last confirm. A 200 reply closes the screen;
 * other codes show the server's message.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyWithdrawPwdActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.input_view_phone)
    InputView mInputViewPhone;
    @BindView(R.id.input_view_pwd)
    InputView mInputViewPwd;
    @BindView(R.id.input_view_confirm_pwd)
    InputView mInputViewConfirmPwd;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView;
    @BindView(R.id.btn_confirm_change)
    TextView mBtnConfirmChange;
    /**
     * Inputs captured by onClick whenever a token is present; submitWithdrawPwd and the retry in
     * onTokenRefreshed send these, not the live fields.
     */
    private String phone;
    private String verifyCode;
    private String newPwd;
    private String confirmPwd;
    private static final int RELOGIN_REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_withdraw_pwd);
        ButterKnife.bind(this);
         initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.modify_withdraw_pwd));
        mVerifyCodeView.setupWithPhoneEditText(mInputViewPhone.getEtInput());
        // A tap is reported to the GrowingIO agent and then sends the SMS code for the phone
        // currently in the field.
        mVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sendVerifyCode();
            }
        });
        // A saved phone of "" or an invalid one is still shown as is; only a valid number moves
        // focus straight to the code field.
        String curPhone = PrefsUtil.getString2("key_cur_phone", "");
        mInputViewPhone.getEtInput().setText(curPhone);
        if (PhoneUtils.isValidPhone(curPhone)) {
            mEtVerifyCode.requestFocus();
        }

    }

    private void sendVerifyCode() {
        showProgressRes(R.string.sending_verify_code);
        // The trimmed phone text is sent with the current access value.
        ServiceFactory.getInstance().getBankCardApi().forgetPassword(UserUtils.getCurrentAccess(),
                mInputViewPhone.getInputContent().trim()).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                hideProgress();
                // There is no isSuccessful check here: Retrofit gives a null body for a non-2xx
                // status, which falls through to the send-failed toast.
                ApiResult result = response.body();
                if (result != null) {
                    if (result.getCode() == 200) {
                        ToastUtils.show(getString(R.string.sms_code_has_sent));
                        // The countdown starts only on code 200; any other outcome leaves it
                        // untouched.
                        mVerifyCodeView.startCountDown();
                    } else {
                        ToastUtils.show(result.getMessage());
                    }
                } else {
                    ToastUtils.show(getString(R.string.send_sms_code_failed));
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                hideProgress();
                ToastUtils.show(getString(R.string.send_sms_code_failed));
            }
        });
    }


    @OnClick(R.id.btn_confirm_change)
    public void onClick() {
        KeyboardUtils.hideKeyboard(getActivityContext());
        if (hasToken()) {
            // Phone and code are trimmed but the passwords are not, so a trailing space counts
            // toward the six characters.
            phone = mInputViewPhone.getInputContent().trim();
           verifyCode = mEtVerifyCode.getText().toString().trim();
            newPwd = mInputViewPwd.getInputContent();
            confirmPwd = mInputViewConfirmPwd.getInputContent();

            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)) {
                // Checks run in order and stop at the first failure: e.g. a valid phone with new
                // password "12345" gets the length toast even if confirm differs; "123456" with
                // confirm "123465" gets the mismatch toast.
                if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtils.show(R.string.input_correct_phone);
                } else if (newPwd.length() != 6) {
                    ToastUtils.show("交易密码长度必须为6位");
                } else if (!newPwd.equals(confirmPwd)) {
                    ToastUtils.show(R.string.pwd_not_equals_cfmpwd);
                } else {
                    // The progress shown here is hidden by submitWithdrawPwd's callbacks.
                    showProgressRes(R.string.modifying);
                    submitWithdrawPwd();
                }
            } else {
                ToastUtils.show(R.string.input_complete_info);
            }
        } else {
            ToastUtils.show(R.string.have_not_login);
        }
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        if (requestCode == RELOGIN_REQUEST_CODE) {
            // Resends the values stored by the last onClick rather than re-reading the inputs.
            submitWithdrawPwd();
        }
    }

    private void submitWithdrawPwd() {
        ServiceFactory.getInstance()
                .getBankCardApi()
                .resetPassword(UserUtils.getCurrentAccess(), phone, verifyCode, PasswordUtils.encrypt(newPwd))
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult result = response.body();
                            if (result.getCode() == 200) {
                                ToastUtils.show(R.string.modify_withdraw_pwd_success);
                                ModifyWithdrawPwdActivity.this.finish();
                            } else if (result.getCode() == 407) {
                                // A 407 reply requests a token refresh tagged with
                                // RELOGIN_REQUEST_CODE, which onTokenRefreshed answers by calling
                                // this method again.
                                refreshToken(RELOGIN_REQUEST_CODE);
                            } else {
                                ToastUtils.show(result.getMessage());
                            }
                        } else {
                            ToastUtils.show(R.string.modify_withdraw_pwd_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        hideProgress();
                        ToastUtils.show(R.string.modify_withdraw_pwd_failed);
                    }
                });
    }
}
