/*
 * Collects an ID card number, real name, bank card number and withdraw password, checks them
 * locally, then sends them in one asynchronous bindCard request. A confirm tap trims all four
 * inputs and stores them in member strings. bindBankCard reads those strings rather than the
 * EditTexts, so a retry after a token refresh reuses the same values. On code 200 it posts a
 * BindBankCardSuccessEvent, shows a toast and finishes. On 407 it hands retryCode to refreshToken,
 * and onTokenRefreshed repeats the request when given that code.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.BindBankCardSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindBankCardActivity extends BaseActivity {
  @BindView(R.id.top_bar) TopBar mTopBar;
  @BindView(R.id.et_id_card) EditText mEtIdCard;
  @BindView(R.id.et_real_name) EditText mEtRealName;
  @BindView(R.id.et_bank_card_no) EditText mEtBankCardNo;
  @BindView(R.id.et_withdraw_pwd) EditText mEtWithdrawPwd;

  /**
   * Tag handed to refreshToken and matched in onTokenRefreshed, so only this screen's bind is
   * repeated after a refresh.
   */
  private static final int retryCode = 1;

  /**
   * Trimmed form values from the last tap that passed validation; they outlive the tap so a
   * retried request can send them again.
   */
  private String idCard;
  private String realName;
  private String bankCardNo;
  private String withdrawPwd;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_bank_card);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    mTopBar.setTopbarTitle(getString(R.string.bind_bank_card));
  }

  /**
   * The login check comes first, then emptiness, then length. The length is measured after
   * trimming, so " 123456 " passes as six characters while "12345" gets the length toast.
   */
  @OnClick(R.id.btn_confirm_bind) public void onClick() {
    if (hasToken()) {
      idCard = mEtIdCard.getText().toString().trim();
      realName = mEtRealName.getText().toString().trim();
      bankCardNo = mEtBankCardNo.getText().toString().trim();
      withdrawPwd = mEtWithdrawPwd.getText().toString().trim();
      if (TextUtils.isEmpty(idCard) || TextUtils.isEmpty(realName) || TextUtils
        .isEmpty(bankCardNo) || TextUtils.isEmpty(withdrawPwd)) {
        ToastUtils.showShortToastRes(R.string.input_complete_info);
      } else if (withdrawPwd.length() != 6) {
        ToastUtils.showShortToastRes(R.string.bad_withdraw_pwd_length);
      } else {
        // Progress is shown here rather than in bindBankCard, so a retry started from
        // onTokenRefreshed does not show it a second time.
        showProgressRes(R.string.binding);
        bindBankCard();
      }
    } else {
      ToastUtils.showShortToastRes(R.string.have_not_login);
    }
  }

  private void bindBankCard() {
    ServiceFactory.getInstance().getBankCardApi().bindCard(UserUtils.getCurrentAccess(), realName, bankCardNo, idCard,
      PasswordUtils.encrypt(withdrawPwd)).enqueue(new Callback<ApiResult>() {
      @Override public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
        // Progress is hidden before any branch, so every response, including 407, ends it.
        hideProgress();
        if (response.isSuccessful() && response.body() != null) {
          ApiResult body = response.body();
          if (body.getCode() == 200) {
            // The event is posted before finish, so any listener learns of the new card while this
            // screen is still closing.
            InstanceHolder.getInstance().post(new BindBankCardSuccessEvent());
            ToastUtils.showShortToastRes(R.string.bind_bank_card_success);
            finish();
          } else if (body.getCode() == 407) {
            // token expired: refresh it, then retry
            refreshToken(retryCode);
          } else {
            // Any other server code shows the server's own message as is.
            ToastUtils.showShortToast(body.getMessage());
          }
        } else {
          // Reached on a non-2xx HTTP status or an empty body.
          ToastUtils.showShortToastRes(R.string.bind_bank_card_failed);
        }
      }

      @Override public void onFailure(Call<ApiResult> call, Throwable t) {
        hideProgress();
        ToastUtils.showShortToastRes(R.string.bind_bank_card_failed);
      }
    });
  }

  /**
   * Any code other than this class's retryCode is ignored here.
   */
  @Override protected void onTokenRefreshed(int retryCode) {
    if (retryCode == BindBankCardActivity.retryCode) {
      bindBankCard();
    }
  }
}
