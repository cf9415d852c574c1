/*
 * Lets a user apply to become a promotion manager with one button. On a tap it checks for a login
 * token; without one it shows a toast and opens login. With a token it sends the application
 * through the shop API and reports the outcome in toasts. A success posts
 * ApplyPromotionManagerSuccessEvent on the shared bus. A 407 result code starts a token refresh
 * tagged LOGIN_REQUEST_CODE, and onTokenRefreshed resends the application for that code.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.ApplyPromotionManagerSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能：申请推广经理
 */
public class Apply4PromotionManagerActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    /**
     * Tag for the token refresh started on a 407 reply; onTokenRefreshed matches it.
     */
    private static final int LOGIN_REQUEST_CODE = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_4_promotion_manager);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.apply_4_promotion_manager);
    }

    @OnClick(R.id.btn_apply)
    public void onClick() {
        if (hasToken()) {
            submitApply();
        } else {
            ToastUtils.showShortToastRes(R.string.login_first);
            startLoginActivity();
        }
    }

    private void submitApply() {
        showProgressRes(R.string.applying);
        // The access token is read each time submitApply runs, so a resend after a token refresh
        // uses whatever token is current then.
        ServiceFactory.getInstance().getShopApi().applyTalent(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        // The progress is closed first on every reply path, error codes included,
                        // so it never stays on screen after an answer.
                        hideProgress();
                        // An HTTP error or an empty body counts as a failed application and shows
                        // the generic failure text.
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult result = response.body();
                            if (result.getCode() == 200) {
                                // 发出申请成功事件
                                InstanceHolder.getInstance().post(new ApplyPromotionManagerSuccessEvent());
                                ToastUtils.showLongToastRes(R.string.apply_4_promotion_manager_success);
                            } else if (result.getCode() == 407) {
                                // No toast for 407; the outcome waits for the token refresh and
                                // the resend that follows it.
                                refreshToken(LOGIN_REQUEST_CODE);
                            } else {
                                String msg = result.getMessage();
                                // A server message is shown when present. A null or empty one
                                // falls back to the failure string, so for example code 500 with
                                // no message shows the generic failure text.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = getString(R.string.apply_4_promotion_manager_failed);
                                }
                                ToastUtils.showShortToast(msg);
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.apply_4_promotion_manager_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // Network or conversion failures also close the progress and show the same
                        // failure text.
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.apply_4_promotion_manager_failed);
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Only a refresh tagged LOGIN_REQUEST_CODE resends the application.
        if (requestCode == LOGIN_REQUEST_CODE) {
            submitApply();
        }
    }
}
