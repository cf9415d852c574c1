/*
 * Lets a logged-in merchant reset the withdraw password. The user sends an SMS code to a phone
 * number, then enters the code and a six-digit password twice. onClick checks the input and copies
 * it into fields, and submitPasswordChange sends the encrypted password from those fields. A 407
 * reply refreshes the token, and onTokenRefreshed with RETRY_REQUEST_CODE submits again with the
 * same saved values.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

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

public class ModifyMerchantWithdrawPwdActivity extends BaseActivity {

  /**
   * Passed to refreshToken and compared in onTokenRefreshed, so only a refresh started by this
   * screen repeats the submit.
   */
  private static final int RETRY_REQUEST_CODE = 1;
  @BindView(R.id.top_bar) TopBar mTopBar;
  @BindView(R.id.verify_code_view) VerifyCodeView mVerifyCodeView;
  @BindView(R.id.input_view_phone) InputView mInputViewPhone;
  @BindView(R.id.et_verify_code) EditText mEtVerifyCode;
  @BindView(R.id.input_view_pwd) InputView mInputViewPwd;
  @BindView(R.id.input_view_confirm_pwd) InputView mInputViewConfirmPwd;
  @BindView(R.id.btn_confirm_change) TextView mBtnConfirmChange;

  /**
   * Set only in onClick; the retry after a token refresh reuses them, so they must hold the last
   * checked input.
   */
  private String phone;
  private String verifyCode;
  private String pwd;
  private String confirmPwd;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_merchant_modify_withdraw_pwd);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    mTopBar.setTopbarTitle(getString(R.string.modify_withdraw_pwd));
    // The verify code button is linked to the phone input field.
    mVerifyCodeView.setupWithPhoneEditText(mInputViewPhone.getEtInput());
    mVerifyCodeView.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        sendVerifyCode();
      }
    });
    // This local variable hides the phone field; it only prefills the input from the saved
    // preference.
    String phone = PrefsUtil.getString2("key_cur_phone", "");
    mInputViewPhone.getEtInput().setText(phone);
    // Focus moves to the code field only when the saved value is a valid phone number; an empty
    // default leaves focus where it was.
    if (PhoneUtils.isPhoneNumber(phone)) {
      mEtVerifyCode.requestFocus();
    }
  }

  /**
   * 发送短信验证码
   */
  private void sendVerifyCode() {
    showProgressRes(R.string.sending_verify_code);
    // Sends the trimmed phone input without checking it first.
    ServiceFactory.getInstance().getShopApi().sendBindCode(UserUtils.getCurrentAccess(), mInputViewPhone
        .getInputContent().trim()).enqueue(new Callback<ApiResult>() {
      @Override public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
        hideProgress();
        ApiResult apiResult = response.body();
        if (null != apiResult) {
          // The countdown starts only on body code 200; a null body, another code or a network
          // failure just shows a failure toast.
          if (apiResult.getCode() == 200) {
            ToastUtils.showShortToast(getString(R.string.sms_code_has_sent));
            mVerifyCodeView.startCountDown();
          } else {
            ToastUtils.showShortToastRes(R.string.send_sms_code_failed);
          }
        } else {
          ToastUtils.showShortToast(getString(R.string.send_sms_code_failed));
        }
      }

      @Override public void onFailure(Call<ApiResult> call, Throwable t) {
        hideProgress();
        ToastUtils.showShortToast(getString(R.string.send_sms_code_failed));
      }
    });
  }

  @OnClick(R.id.btn_confirm_change) public void onClick() {
    KeyboardUtils.hideSoftInput(getActivityContext());
    if (hasToken()) {
      phone = mInputViewPhone.getInputContent().trim();
      verifyCode = mEtVerifyCode.getText().toString().trim();
      pwd = mInputViewPwd.getInputContent();
      confirmPwd = mInputViewConfirmPwd.getInputContent();
      // Checks in this order: all four inputs non-empty, a valid phone, a password of exactly 6
      // characters (e.g. "12345" is rejected), then a matching confirmation. Only the phone and
      // code are trimmed; the passwords are compared as typed.
      if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty
          (pwd) && !TextUtils.isEmpty(confirmPwd)) {
        if (!PhoneUtils.isPhoneNumber(phone)) {
          ToastUtils.showShortToastRes(R.string.input_correct_phone);
        } else if (pwd.length() != 6) {
          ToastUtils.showShortToast("交易密码长度必须为6位");
        } else if (!pwd.equals(confirmPwd)) {
          ToastUtils.showShortToastRes(R.string.pwd_not_equals_cfmpwd);
        } else {
          // The progress shown here is hidden in the submitPasswordChange callback.
          showProgressRes(R.string.modifying);
          submitPasswordChange();
        }
      } else {
        ToastUtils.showShortToastRes(R.string.input_complete_info);
      }
    } else {
      ToastUtils.showShortToastRes(R.string.have_not_login);
    }
  }

  @Override protected void onTokenRefreshed(int requestCode) {
    if (requestCode == RETRY_REQUEST_CODE) {
      submitPasswordChange();
    }
  }

  private void submitPasswordChange() {
    // Both password and confirmation are encrypted with PasswordUtils before sending; the phone
    // and code go as plain strings.
    ServiceFactory.getInstance().getShopApi().resetWithdrawPassword(UserUtils.getCurrentAccess(), PasswordUtils.encrypt(pwd)
        , phone, PasswordUtils.encrypt(confirmPwd), verifyCode).enqueue(new Callback<ApiResult>() {
      @Override public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
        hideProgress();
        if (response.isSuccessful() && null != response.body()) {
          ApiResult apiResult = response.body();
          if (apiResult.getCode() == 200) {
            ToastUtils.showShortToastRes(R.string.modify_withdraw_pwd_success);
            finish();
          } else if (apiResult.getCode() == 407) {
            refreshToken(RETRY_REQUEST_CODE);
          } else {
            ToastUtils.showShortToastRes(R.string.modify_withdraw_pwd_failed);
          }
        } else {
          ToastUtils.showShortToastRes(R.string.modify_withdraw_pwd_failed);
        }
      }

      @Override public void onFailure(Call<ApiResult> call, Throwable t) {
        hideProgress();
        ToastUtils.showShortToastRes(R.string.modify_withdraw_pwd_failed);
      }
    });
  }
}
