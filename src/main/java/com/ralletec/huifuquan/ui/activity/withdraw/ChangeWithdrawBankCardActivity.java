/*
 * Changes the bank card tied to a withdraw account. The screen reads the account from the
 * launching intent and pre-selects a default bank. It gets the bank and credential category back
 * from picker screens as bus events, not as activity results. bindBankCard checks the form and
 * posts the new card as JSON; on a 407 reply it asks for a token refresh and retries through
 * onTokenRefreshed. Success opens BindWithdrawBankCardSuccessActivity, whose
 * BindBankCardSuccessEvent makes this screen finish.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.bean.withdraw.Bank;
import com.ralletec.huifuquan.bean.withdraw.ChangeWithdrawCardReqParams;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.event.BankEvent;
import com.ralletec.huifuquan.bus.event.BindBankCardSuccessEvent;
import com.ralletec.huifuquan.event.IntEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.BankProvider;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeWithdrawBankCardActivity extends BaseActivity {

  /**
   * Passed to refreshToken. onTokenRefreshed matches it to know that the refresh was for
   * bindBankCard.
   */
  private static final int CONFIRM_REQUEST_CODE = 0;
  @BindView(R.id.top_bar)
  TopBar mTopBar;
  @BindView(R.id.tv_bank_name)
  TextView mTvBankName;
  @BindView(R.id.et_bank_card_no)
  EditText mEtBankCardNo;
  @BindView(R.id.et_phone_no)
  EditText mEtPhoneNo;
  @BindView(R.id.et_verify_code)
  EditText mEtVerifyCode;
  @BindView(R.id.verify_code_view)
  VerifyCodeView mVerifyCodeView;
  @BindView(R.id.tv_credential_category)
  TextView mTvCredentialCategory;
  @BindView(R.id.ll_phone)
  LinearLayout mLlPhone;
  @BindView(R.id.ll_verify_code)
  LinearLayout mLlVerifyCode;

  private long pendingId = -1;
  private boolean agreed = false;
  private Bank selectedBank = null;
  /**
   * Set once in initViews from the intent extra. It supplies the role name in the title and the
   * role ids sent with the request.
   */
  private WithdrawAccount withdrawAccount;
  /**
   * Sent as a string in the request. It starts at CATEGORY_CHINA, so a user who never opens the
   * picker submits "1". The row visibility changes only once a pick arrives.
   */
  private int credentialCategory = ChangeBankCardPickCredentialCategoryActivity.CATEGORY_CHINA;

  /**
   * 变更提现银行卡.
   *
   * @param context         An instance of {@link Context}.
   * @param withdrawAccount The specified withdraw account to change bank card.
   */
  public static void start(Context context, WithdrawAccount withdrawAccount) {
    // The account must be given. initViews reads this extra and dereferences it for
    // the title.
    Intent starter = new Intent(context, ChangeWithdrawBankCardActivity.class);
    starter.putExtra("extra_withdraw_account", withdrawAccount);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_withdraw_bank_card);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    withdrawAccount = (WithdrawAccount) getIntent().getSerializableExtra("extra_withdraw_account");
    // The title is the change-card string followed by the role name in parentheses, so a role name
    // R gives "<title>(R)".
    mTopBar.setTopbarTitle(getString(R.string.change_bank_card) + "(" + withdrawAccount.getRoleNName()
        + ")");
    mVerifyCodeView.setupWithPhoneEditText(mEtPhoneNo);
    // Taps on the code view go to sendVerifyCode, which reads the phone field at tap time.
    mVerifyCodeView.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        sendVerifyCode();
      }
    });

    // A bank is shown before any pick, so the user need not open the bank picker if the default
    // fits.
    selectedBank = BankProvider.getDefaultBank();
    mTvBankName.setText(selectedBank.getBankName());
  }

  private void sendVerifyCode() {
    // Progress is shown before the call and hidden in both callbacks, so it is cleared on every
    // outcome.
    showProgressRes(R.string.sending_verify_code);
    ServiceFactory.getInstance().getProfileApi().checkBankCardPhone(UserUtils.getCurrentAccess(),
        mEtPhoneNo.getText().toString().trim()).enqueue(new Callback<ApiResult>() {
          @Override
          public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
            hideProgress();
            ApiResult result = response.body();
            // Only a parsed body with code 200 counts as sent and starts the countdown. A null
            // body, as Retrofit gives for a non-2xx reply, or any other code only shows the
            // failure toast.
            if (result != null && result.getCode() == 200) {
              ToastUtils.showShortToast(getString(R.string.sms_code_has_sent));
              mVerifyCodeView.startCountDown();
            } else {
              ToastUtils.showShortToast(getString(R.string.send_sms_code_failed));
            }
          }

          @Override
          public void onFailure(Call<ApiResult> call, Throwable t) {
            hideProgress();
            ToastUtils.showShortToast(getString(R.string.send_sms_code_failed));
          }
        });
  }

  @OnClick({R.id.tv_credential_category, R.id.tv_bank_name, R.id.btn_bind_immediately})
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    // The pickers are started with plain startActivity. The choice comes back as a BankEvent or an
    // IntEvent to the @Subscribe methods below.
    switch (view.getId()) {
      case R.id.tv_credential_category:
        startActivity(new Intent(getActivityContext(), ChangeBankCardPickCredentialCategoryActivity
            .class));
        break;
      case R.id.tv_bank_name:
        startActivity(new Intent(getActivityContext(), PickBankActivity.class));
        break;
      case R.id.btn_bind_immediately:
        bindBankCard();
        break;
    }
  }

  private void bindBankCard() {
    String bankCardNo = mEtBankCardNo.getText().toString().trim();
    String phoneNo = mEtPhoneNo.getText().toString().trim();
    String verifyCode = mEtVerifyCode.getText().toString().trim();
    // Checks run in this order, and only the first one that fails is reported. The phone and the
    // code are checked only while their rows show (updateCredentialLayout).
    boolean phoneShown = mLlPhone.getVisibility() == View.VISIBLE;
    if (selectedBank == null) {
      ToastUtils.showShortToast("请选择开户银行");
    } else if (TextUtils.isEmpty(bankCardNo)) {
      ToastUtils.showShortToast("请输入银行卡卡号");
    } else if (phoneShown && TextUtils.isEmpty(phoneNo)) {
      ToastUtils.showShortToast("请输入预留手机号");
    } else if (phoneShown && !PhoneUtils.isPhoneNumber(phoneNo)) {
      ToastUtils.showShortToast("请输入正确的预留手机号");
    } else if (mLlVerifyCode.getVisibility() == View.VISIBLE && TextUtils.isEmpty(verifyCode)) {
      ToastUtils.showShortToast("请输入验证码");
    } else {
      showProgressRes(R.string.binding);

      // Built from the current state: the bank code and the category become strings (category 2
      // becomes "2"). The phone and the code are sent as typed, even when their rows are hidden
      // and were not checked.
      ChangeWithdrawCardReqParams requestParam = new ChangeWithdrawCardReqParams(String.valueOf
          (selectedBank.getCode()), bankCardNo,
          phoneNo, verifyCode, String.valueOf(credentialCategory), withdrawAccount.getRoleIds());
      Gson gson = new Gson();
      // Gson turns the params object into one JSON string, which updateBankCard takes as its
      // second argument.
      String requestParamsJson = gson.toJson(requestParam);

      ServiceFactory.getInstance().getProfileApi().updateBankCard(UserUtils.getCurrentAccess(), requestParamsJson).enqueue(new Callback<ApiResult>() {
        @Override
        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
          hideProgress();

          // A non-2xx reply or an empty body falls through to the generic failure toast; only a
          // parsed body reaches the code checks.
          if (response.isSuccessful() && response.body() != null) {
            ApiResult result = response.body();
            if (result.getCode() == 200) {
              // This screen stays open here. It finishes when the success screen posts
              // BindBankCardSuccessEvent.
              startActivity(new Intent(getActivityContext(), BindWithdrawBankCardSuccessActivity.class));
            } else if (result.getCode() == 407) {
              // If the refresh reports back through onTokenRefreshed with this code, bindBankCard
              // runs again, re-reading and re-checking the form.
              refreshToken(CONFIRM_REQUEST_CODE);
            } else {
              // The server's message is preferred; a null or empty one falls back to the default
              // failure string.
              String errorMsg = result.getMessage();
              ToastUtils.showShortToast(TextUtils.isEmpty(errorMsg) ? getString(R
                  .string.bind_bank_card_failed) : errorMsg);
            }
          } else {
            ToastUtils.showShortToastRes(R.string.bind_bank_card_failed);
          }
        }

        @Override
        public void onFailure(Call<ApiResult> call, Throwable t) {
          hideProgress();
          ToastUtils.showShortToastRes(R.string.bind_bank_card_failed);
        }
      });
    }
  }

  @Override
  protected boolean isTokenRequired() {
    return true;
  }

  @Override
  protected void onTokenRefreshed(int requestCode) {
    // Other request codes are ignored, so only a refresh started by bindBankCard leads to a retry.
    if (requestCode == CONFIRM_REQUEST_CODE) {
      bindBankCard();
    }
  }

  /**
   * 银行选择.
   *
   * @param bankEvent {@link BankEvent} to be posted.
   */
  @Subscribe
  public void onBankPicked(BankEvent bankEvent) {
    // Replaces the default bank; this bank's code is what bindBankCard sends.
    selectedBank = bankEvent.getBank();
    mTvBankName.setText(selectedBank.getBankName());
  }

  /**
   * 证件类型.
   *
   * @param event {@link IntEvent} carries the credential category selected by user.
   */
  @Subscribe
  public void onCredentialCategoryPicked(IntEvent event) {
    // Any IntEvent that reaches this subscriber is taken as a category. The value is stored before
    // the switch, so a value outside 1 to 3 is still stored and sent. It also hides both rows and
    // leaves the label unchanged.
    credentialCategory = event.getValue();
    updateCredentialLayout(event.getValue());
    switch (event.getValue()) {
      case ChangeBankCardPickCredentialCategoryActivity.CATEGORY_CHINA:
        mTvCredentialCategory.setText(getString(R.string.category_id_card));
        break;
      case ChangeBankCardPickCredentialCategoryActivity.CATEGORY_GANGAO:
        mTvCredentialCategory.setText(getString(R.string.category_gang_ao_permit));
        break;
      case ChangeBankCardPickCredentialCategoryActivity.CATEGORY_TAIWAN:
        mTvCredentialCategory.setText(getString(R.string.category_taiwan_permit));
        break;
    }
  }

  private void updateCredentialLayout(int category) {
    // Only CATEGORY_CHINA shows the phone and code rows. GONE rows also drop out of bindBankCard's
    // checks, which test visibility, so under category 3 an empty phone passes.
    final boolean categoryIsChina = category == ChangeBankCardPickCredentialCategoryActivity.CATEGORY_CHINA;
    mLlPhone.setVisibility(categoryIsChina ? View.VISIBLE : View.GONE);
    mLlVerifyCode.setVisibility(categoryIsChina ? View.VISIBLE : View.GONE);
  }

  /**
   * 变更银行卡成功，结束本页.
   *
   * @param event {@link BindBankCardSuccessEvent} to be posted.
   */
  @Subscribe
  public void onBindBankCardSuccess(BindBankCardSuccessEvent event) {
    // Triggered by the event the success screen posts when it is created. After a bind, pressing
    // back on the success screen therefore does not return to this form.
    finish();
  }
}
