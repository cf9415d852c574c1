/*
 * Binds a new phone number to the account after SMS verification and can also require a password.
 * start puts a phone string and a needPassword flag in the intent. initView reads the flag to show
 * or hide the password input and links VerifyCodeView to the phone input's EditText. Tapping the
 * verify view sends a code to the trimmed phone number and starts the countdown on success.
 * Confirming validates the inputs into the phone, verifyCode and password fields. bindPhone then
 * sends them; on 407 it refreshes the token, and onTokenRefreshed calls bindPhone again with the
 * same stored values.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.UserInfoChangedEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.input_view_phone)
    InputView mInputViewPhone;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView;
    @BindView(R.id.input_view_pwd)
    InputView mInputViewPwd;

    /**
     * Checked in onTokenRefreshed so that only a refresh requested by bindPhone retries the bind.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Read from the intent in initView. It decides whether the password input is shown, whether
     * onClick requires it and whether bindPhone sends it.
     */
    private boolean needPassword = false;

    public static void start(Context context, String phone, boolean needPassword) {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        intent.putExtra("extra_phone", phone);
        intent.putExtra("extra_need_pwd", needPassword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        needPassword = getIntent().getBooleanExtra("extra_need_pwd", false);
        // GONE also removes the space the password input would take in the layout.
        mInputViewPwd.setVisibility(needPassword ? View.VISIBLE : View.GONE);

        mTopBar.setTopbarTitle(getString(R.string.modify_bind_phone));
        mVerifyCodeView.setupWithPhoneEditText(mInputViewPhone.getEtInput());

        mVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Hands the click to VdsAgent before sending the code.
                VdsAgent.onClick(this, view);
                sendVerifyCode();
            }
        });
    }

    private void sendVerifyCode() {
        showProgressRes(R.string.sending_verify_code);
        ServiceFactory.getInstance().getAccountApi()
                .sendBindPhoneCode(UserUtils.getCurrentAccess(), mInputViewPhone.getInputContent().trim())
                .enqueue(new Callback<ApiResult>() {

                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        // Retrofit's body() is null for a non-2xx response, so that case also ends
                        // in the failure toast.
                        ApiResult result = response.body();
                        if (result != null && result.getCode() == 200) {
                            ToastUtils.showShortToast(getString(R.string.sms_code_has_sent));
                            // The countdown starts only after the server confirms the code was
                            // sent, so a failed send does not lock the button.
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
     * Filled by onClick and read by bindPhone; keeping them in fields lets the retry after a token
     * refresh send exactly what was validated.
     */
    private String phone;
    private String verifyCode;
    private String password;

    @OnClick(R.id.btn_confirm_bind)
    public void onClick() {
        KeyboardUtils.hideSoftInput(this);

        phone = mInputViewPhone.getInputContent();
        verifyCode = mEtVerifyCode.getText().toString().trim();
        // The password is read even when its input is hidden, but it is checked and sent only when
        // needPassword is true.
        password = mInputViewPwd.getInputContent();

        // The two branches differ only in whether an empty password blocks submission; with
        // needPassword false, a filled phone and code with an empty password still go on to
        // bindPhone.
        if (needPassword) {
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
                ToastUtils.showShortToastRes(R.string.input_complete_info);
            } else {
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShortToastRes(R.string.input_correct_phone);
                } else {
                    // Progress is shown here by the caller; bindPhone itself only hides it when a
                    // response or failure arrives.
                    showProgressRes(R.string.binding);
                    bindPhone();
                }
            }
        } else {
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
                ToastUtils.showShortToastRes(R.string.input_complete_info);
            } else {
                if (!PhoneUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShortToastRes(R.string.input_correct_phone);
                } else {
                    showProgressRes(R.string.binding);
                    bindPhone();
                }
            }
        }

    }

    private void bindPhone() {
        // The password is encrypted with PasswordUtils before it is sent, and null is passed when
        // no password is required.
        ServiceFactory.getInstance().getAccountApi()
                .bindPhone(
                        UserUtils.getCurrentAccess()
                        , phone
                        , verifyCode
                        , needPassword ? PasswordUtils.encrypt(password) : null)
                .enqueue(new Callback<ApiResult>() {

                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult result = response.body();
                            if (result.getCode() == 200) {
                                ToastUtils.showShortToastRes(R.string.bind_phone_success);
                                InstanceHolder.getInstance().post(new UserInfoChangedEvent());
                                ModifyPhoneActivity.this.finish();
                            } else if (result.getCode() == 407) {
                                // After a 407 the bind is retried through onTokenRefreshed with
                                // the same phone, code and password fields.
                                refreshToken(REQUEST_CODE);
                            } else {
                                ToastUtils.showShortToastRes(R.string.bind_phone_failed);
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.bind_phone_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                        // A network failure also hides progress, so the indicator shown before the
                        // call does not stay up.
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.bind_phone_failed);
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Refreshes requested under any other code are ignored here.
        if (requestCode == REQUEST_CODE) {
            bindPhone();
        }
    }

}
