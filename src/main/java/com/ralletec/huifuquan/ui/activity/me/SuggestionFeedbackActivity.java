/*
 * Sends the text typed in the content field as feedback and closes the screen once the server
 * accepts it. A click on the submit button reaches onClick through the debounced listener set up
 * in the view binding, and onClick calls submitFeedback. submitFeedback posts the text with the
 * current access value over an asynchronous Retrofit call. A 407 code starts a token refresh, and
 * onTokenRefreshed then reruns submitFeedback, which reads the field again, so the retry sends
 * whatever the field holds at that moment.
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
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈
 */
public class SuggestionFeedbackActivity extends BaseActivity {

  /**
   * Passed to refreshToken, but onTokenRefreshed ignores the code it receives, so any completed
   * refresh resubmits.
   */
  private static final int loginRequestCode=0;

  @BindView(R.id.top_bar)
  TopBar mTopBar;
  @BindView(R.id.et_content)
  EditText mEtContent;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_suggestion_feedback);
    ButterKnife.bind(this);
    mTopBar.setTopbarTitle(getString(R.string.suggestion_feedback));
  }

  @Override
  protected void onTokenRefreshed(int requestCode) {
    submitFeedback();
  }

  @OnClick(R.id.btn_submit_feedback) public void onClick() {
    submitFeedback();
  }

  private void submitFeedback() {
    KeyboardUtils.hideSoftKeyboard(getActivityContext());
    String content = mEtContent.getText().toString();
    // Only a null or zero-length string is rejected; text made only of spaces passes and is sent.
    if(!TextUtils.isEmpty(content)) {
      showProgressRes(R.string.submiting);
      ServiceFactory.getInstance().getAccountApi().submitFeedback(UserUtils.getCurrentAccess(), content).enqueue(new Callback<ApiResult>() {
        @Override public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
          // The progress indicator is dismissed before any branch, so success, failure and a token
          // refresh all leave it closed.
          hideProgress();
          // A non-2xx status or an empty body both count as failure, without reading any code.
          if(response.isSuccessful() && response.body() != null) {
            ApiResult result = response.body();
            // 200 is the only success code; any code other than 200 or 407 shows the failure
            // toast.
            if (result.getCode() == 200) {
              ToastUtils.showShortToastRes(R.string.submit_feedback_success);
              finish();
            } else if (result.getCode() == 407) {
              // session expired: refresh the token, then submit again in onTokenRefreshed
              refreshToken(loginRequestCode);
            } else {
              ToastUtils.showShortToastRes(R.string.submit_feedback_failed);
            }
          } else {
          ToastUtils.showShortToastRes(R.string.submit_feedback_failed);
        }
        }

        // Network errors and unparsable responses land here and show the same failure toast as a
        // rejected submit.
        @Override public void onFailure(Call<ApiResult> call, Throwable t) {
          hideProgress();
          ToastUtils.showShortToastRes(R.string.submit_feedback_failed);
        }
      });
    } else {
        ToastUtils.showShortToastRes(R.string.feedback_too_short);
    }
  }
}
