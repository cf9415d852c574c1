/*
 * Second step of the third-party bind, opened when the mobile bind answers 300 with "password". It
 * reads token, number and code from the intent and collects a password. It then calls
 * bindSnsAccount with type "0" and the password passed through PasswordUtils.encrypt. Success
 * saves the user, posts a UserEvent and sets the push alias; every other outcome shows the
 * set-password failure toast.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.squareup.otto.Subscribe;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.UserEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Set;

public class OAuthSetPwdActivity extends BaseActivity {

    /**
     * Type sent with the password bind; the mobile step sends "1" with a null password.
     */
    private static final String SET_PWD_TYPE = "0";
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.input_view_pwd)
    InputView mInputViewPwd;

    private String accessToken;
    private String mobile;
    private String verifyCode;
    /**
     * Overwritten on each confirm tap and read by setPassword.
     */
    private String password;

    /**
     * All three values come from OAuthBindMobileActivity and are read back under the same keys in
     * initViews.
     */
    public static void start(Context context, String tempAccess, String mobile, String verifyCode) {
        Intent intent = new Intent(context, OAuthSetPwdActivity.class);
        intent.putExtra("extra_temp_access", tempAccess);
        intent.putExtra("extra_mobile", mobile);
        intent.putExtra("extra_verify_code", verifyCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth_set_pwd);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.set_pwd);

        Intent intent = getIntent();
        accessToken = intent.getStringExtra("extra_temp_access");
        mobile = intent.getStringExtra("extra_mobile");
        // Any missing extra is null here and sent as null in the bind request.
        verifyCode = intent.getStringExtra("extra_verify_code");
    }

    @OnClick(R.id.tv_confirm_pwd)
    public void onClick() {
        // The password is not trimmed, so a value of only spaces passes the empty check and is
        // encrypted as typed.
        password = mInputViewPwd.getInputContent();
        if(TextUtils.isEmpty(password)){
            ToastUtils.showShortToastRes(R.string.set_password_tip);
        }else {
            setPassword();
        }
    }

    private void setPassword() {
        showProgressRes(R.string.setting_pwd);
        ServiceFactory.getInstance().getUserApi().bindSnsAccount(accessToken, SET_PWD_TYPE,
                mobile, verifyCode, PasswordUtils.encrypt(password)).enqueue(new Callback<ApiResult<User>>() {
            @Override
            public void onResponse(Call<ApiResult<User>> call, Response<ApiResult<User>> response) {
                hideProgress();
                // A non-2xx status, a missing body or a non-200 code all show the same failure
                // toast.
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<User> result = response.body();
                    if (result.getCode() == 200) {
                        // Saving first matters: setPushAlias reads the user back through
                        // getCurrentUser.
                        UserUtils.saveUser(result.getData());
                        InstanceHolder.getInstance().post(new UserEvent());
                        setPushAlias();
                    } else {
                        ToastUtils.showShortToastRes(R.string.set_pwd_failed);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.set_pwd_failed);

                }
            }

            @Override
            public void onFailure(Call<ApiResult<User>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.set_pwd_failed);
            }
        });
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

    /**
     * Per instance and never reset, so one retry at most over the activity's lifetime.
     */
    private boolean mAliasRetried = false;

    /**
     * Same rule as the mobile screen: the user id as a string is the alias, one retry on a
     * non-zero code, and nothing happens when no user is saved.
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
}
