/*
 * Reads an email address, checks its format locally, and sends it in an asynchronous bindEmail
 * request tagged for retry. On code 200 it shows a toast and finishes. On 407 it hands retryCode
 * to refreshToken, and onTokenRefreshed calls bindEmail again with the stored address. All other
 * outcomes end in the same generic failure toast.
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
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindEmailActivity extends BaseActivity {
  @BindView(R.id.top_bar) TopBar mTopBar;
  @BindView(R.id.et_email) EditText mEtEmail;

  /**
   * Tag matched in onTokenRefreshed so only this screen's bind is repeated.
   */
  private static final int retryCode = 1;
  /**
   * Trimmed address from the last valid tap; bindEmail reads it, so a retry sends the same value.
   */
  private String email;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_email);
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
    mTopBar.setTopbarTitle(getString(R.string.bind_email));
  }

  /**
   * Format is checked before login, so a user who is not logged in and enters a bad address sees
   * the email toast first.
   */
  @OnClick(R.id.btn_confirm_bind) public void onClick() {
    email = mEtEmail.getText().toString().trim();
    if (TextUtils.isEmpty(email) || !PhoneUtils.isEmail(email)) {
      ToastUtils.showShortToastRes(R.string.input_correct_email);
    } else {
      if (hasToken()) {
        bindEmail();
      } else {
        ToastUtils.showShortToastRes(R.string.have_not_login);
      }
    }
  }

  private void bindEmail() {
    // Progress is shown inside bindEmail, so a retry after a token refresh shows it again.
    showProgressRes(R.string.binding);
    ServiceFactory.getInstance().getAccountApi().bindEmail(UserUtils.getCurrentAccess(), email).enqueue(new Callback<ApiResult>() {
      @Override public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
        hideProgress();
        if (response.isSuccessful() && response.body() != null) {
          ApiResult body = response.body();
          if (body.getCode() == 200) {
            ToastUtils.showShortToastRes(R.string.bind_email_success);
            finish();
          } else if (body.getCode() == 407) {
            // token expired: refresh it, then retry
            refreshToken(retryCode);
          } else {
            // The server's message is not shown; every non-200, non-407 code gets the same generic
            // text.
            ToastUtils.showShortToastRes(R.string.bind_email_failed);
          }
        } else {
          ToastUtils.showShortToastRes(R.string.bind_email_failed);
        }
      }

      @Override public void onFailure(Call<ApiResult> call, Throwable t) {
        hideProgress();
        ToastUtils.showShortToastRes(R.string.bind_email_failed);
      }
    });
  }

  /**
   * Other codes fall through without doing anything.
   */
  @Override protected void onTokenRefreshed(int retryCode) {
    if (retryCode == BindEmailActivity.retryCode) {
      bindEmail();
    }
  }
}
