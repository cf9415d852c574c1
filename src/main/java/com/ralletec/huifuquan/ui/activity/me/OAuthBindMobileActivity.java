/*
 * Lets a user who signed in through a third-party account attach a mobile number, using a
 * temporary token read from the intent in initViews. Tapping the verify-code view asks
 * bindPhoneToSns for an SMS code and starts the countdown once the server answers 200. Tapping
 * bind checks both fields, then calls bindSnsAccount. A 200 result saves the user, posts a
 * UserEvent and sets the push alias. A 300 result with message "password" forwards token, number
 * and code to OAuthSetPwdActivity.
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

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.squareup.otto.Subscribe;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.UserEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Set;

public class OAuthBindMobileActivity extends BaseActivity {

    /**
     * Type value sent to bindSnsAccount from this screen; OAuthSetPwdActivity sends its own type
     * "0" together with an encrypted password.
     */
    private static final String BIND_TYPE_MOBILE = "1";

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.input_view_mobile_no)
    InputView mInputViewMobileNo;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView;

    /**
     * Stays null if the intent carried no "extra_temp_access", and is then passed as null to both
     * API calls.
     */
    private String accessToken;

    /**
     * The extra key must match the one read in initViews. The token is sent
     * unchanged with every request from this screen.
     */
    public static void start(Context context, String tempAccess) {
        Intent intent = new Intent(context, OAuthBindMobileActivity.class);
        intent.putExtra("extra_temp_access", tempAccess);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth_bind_mobile);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.bind_mobile);

        accessToken = getIntent().getStringExtra("extra_temp_access");

        mVerifyCodeView.setupWithPhoneEditText(mInputViewMobileNo.getEtInput());
        mVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the request is made.
                VdsAgent.onClick(this, v);
                sendVerifyCode();
            }
        });
    }

    /**
     * Nothing checks the number for emptiness here, so an empty field is still sent. The progress
     * indicator is hidden in both callbacks before any toast.
     */
    private void sendVerifyCode() {
        showProgressRes(R.string.sending_verify_code);
        ServiceFactory.getInstance().getUserApi().bindPhoneToSns(accessToken,
                mInputViewMobileNo.getInputContent().trim())
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        // Retrofit gives a null body for a non-2xx status, so an HTTP error ends
                        // in the same failure toast as a non-200 code.
                        ApiResult result = response.body();
                        if (result != null && result.getCode() == 200) {
                            ToastUtils.showShortToast(getString(R.string.sms_code_has_sent));
                            // The countdown starts only after the server confirms the send, so a
                            // failed request never starts it.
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

    /**
     * Checks in order: an empty trimmed number shows a prompt and stops, then an empty code does
     * the same. Only with both present is bindMobile called. Input of only spaces trims to "" and
     * counts as empty.
     */
    @OnClick(R.id.tv_bind)
    public void onClick() {
        final String mobile = mInputViewMobileNo.getInputContent().trim();
        final String verifyCode = mEtVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShortToast("请输入手机号码");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast("请输入手机验证码");
        } else {
            bindMobile(mobile, verifyCode);
        }
    }

    /**
     * Uses the same bindSnsAccount call as OAuthSetPwdActivity, but with type BIND_TYPE_MOBILE and a
     * null password.
     */
    private void bindMobile(final String mobile, final String verifyCode) {
        showProgressRes(R.string.binding);
        ServiceFactory.getInstance().getUserApi().bindSnsAccount(accessToken, BIND_TYPE_MOBILE,
                mobile, verifyCode, null).enqueue(new Callback<ApiResult<User>>() {
            @Override
            public void onResponse(Call<ApiResult<User>> call, Response<ApiResult<User>> response) {
                hideProgress();
                // Both an HTTP error and a missing body fall to the same toast as a rejected bind.
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<User> result = response.body();
                    if (result.getCode() == 200) {
                        // The user must be saved before setPushAlias, which reads it back through
                        // getCurrentUser to build the alias.
                        UserUtils.saveUser(result.getData());
                        InstanceHolder.getInstance().post(new UserEvent());
                        setPushAlias();
                    } else if (result.getCode() == 300 && "password".equals(result.getMessage())) {
                        OAuthSetPwdActivity.start(getActivityContext(), accessToken, mobile,
                                verifyCode);
                    } else {
                        ToastUtils.showShortToastRes(R.string.bind_phone_failed);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.bind_phone_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<User>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.bind_phone_failed);
            }
        });
    }

    /**
     * Shared by every setPushAlias call of this instance and never reset, so at most one retry
     * happens in the activity's lifetime.
     */
    private boolean mAliasRetried = false;

    /**
     * The saved user's id becomes the alias, so userId 42 gives "42". With no current user nothing
     * is sent. On the first non-zero response the flag is set and the call repeats once; a second
     * non-zero result stops because the flag is already true.
     */
    private void setPushAlias() {
        if (UserUtils.getCurrentUser() != null) {
            String alias = String.valueOf(UserUtils.getCurrentUser().getUserId());
            JPushInterface.setAlias(getActivityContext(), alias, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    // Retry once if the alias was not set
                    if (responseCode != 0 && !mAliasRetried) {
                        mAliasRetried = true;
                        setPushAlias();
                    }
                }
            });
        }
    }

    /**
     * Any UserEvent that reaches this subscriber closes the screen, including the one posted after
     * a successful bind.
     */
    @Subscribe
    public void onFinishCur(UserEvent userEvent) {
        finish();
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }
}
