/*
 * Runs the change-password screen: the confirm button checks that the old, new and repeated
 * passwords are all filled and that the last two match, then submitPwdChange encrypts all three
 * with PasswordUtils and sends them with the current access value. A 200 reply clears the stored
 * user, posts a LogoutEvent and opens LoginActivity before closing this screen, so the user must
 * sign in again with the new password. A 407 reply asks for a token refresh, and onTokenRefreshed
 * re-reads the fields and runs the same checks before it resubmits.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Intent;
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
import com.ralletec.huifuquan.bus.event.LogoutEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码界面
 */
public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_confirm_new_pwd)
    EditText mEtConfirmNewPwd;
    /**
     * Request code handed to refreshToken on a 407 reply; onTokenRefreshed resubmits only when
     * this code comes back.
     */
    private static final int RELOGIN_REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        mTopBar.setTopbarTitle(getString(R.string.modify_pwd));
    }

    @OnClick(R.id.btn_confirm_modify)
    public void onClick() {
        String oldPwd = mEtOldPwd.getText().toString();
        String newPwd = mEtNewPwd.getText().toString();
        String confirmPwd = mEtConfirmNewPwd.getText().toString();

        // An empty field wins over a mismatch: e.g. old "a", new "" and confirm "b" shows the
        // fill-in toast, not the mismatch toast. Passwords are not trimmed, so "abc " and "abc"
        // count as different.
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)) {
            if (!newPwd.equals(confirmPwd)) {
                ToastUtils.show(R.string.pwd_not_equals_cfmpwd);
            } else {
                submitPwdChange(oldPwd, newPwd, confirmPwd);
            }
        } else {
            ToastUtils.show(R.string.input_complete_info);
        }
    }

    private void submitPwdChange(String oldPwd, String newPwd, String confirmPwd) {
        // Without a token no request is made and only the not-logged-in toast shows.
        if (hasToken()) {
            showProgressRes(R.string.modifying);
            ServiceFactory.getInstance()
                    .getUserApi()
                    .updatePassword(UserUtils.getCurrentAccess(), PasswordUtils.encrypt(oldPwd), PasswordUtils.encrypt(newPwd),
                            PasswordUtils.encrypt(confirmPwd))
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            hideProgress();
                            // A non-2xx status or a missing body is reported as not logged in,
                            // while a 2xx reply with any other code is handled by the branches
                            // below.
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult result = response.body();
                                if (result.getCode() == 200) {
                                    ToastUtils.show(R.string.modify_pwd_success);
                                    // The stored user is cleared and the LogoutEvent posted before
                                    // LoginActivity starts; this screen then finishes, so Back
                                    // does not return to it.
                                    UserUtils.clearUser();
                                    InstanceHolder.getInstance().post(new LogoutEvent());
                                    startActivity(new Intent(getActivityContext(), LoginActivity.class));
                                    ModifyPwdActivity.this.finish();
                                } else if (result.getCode() == 407) {
                                    refreshToken(RELOGIN_REQUEST_CODE);
                                } else {
                                    ToastUtils.show(R.string.modify_pwd_failed2);
                                }
                            } else {
                                ToastUtils.show(R.string.have_not_login);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            // A transport failure, such as no network, gets the generic failed
                            // toast and leaves the fields as typed.
                            hideProgress();
                            ToastUtils.show(R.string.modify_pwd_failed);
                        }
                    });
        } else {
            ToastUtils.show(R.string.have_not_login);
        }
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        if (requestCode == RELOGIN_REQUEST_CODE) {
            // The fields are read again rather than reused from the first submit, so any edits
            // made while the refresh ran are what gets sent.
            String oldPwd = mEtOldPwd.getText().toString();
            String newPwd = mEtNewPwd.getText().toString();
            String confirmPwd = mEtConfirmNewPwd.getText().toString();

            if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd)) {
                if (!newPwd.equals(confirmPwd)) {
                    ToastUtils.show(R.string.pwd_not_equals_cfmpwd);
                } else {
                    submitPwdChange(oldPwd, newPwd, confirmPwd);
                }
            } else {
                ToastUtils.show(R.string.input_complete_info);
            }
        }
    }
}
