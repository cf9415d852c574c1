/*
 * Binds a withdrawal bank card from the holder name, ID number, bank, card number, reserved phone
 * and an SMS code. initData reads the WithdrawAccount and the optional password from the Intent,
 * wires the verify-code view to the phone field and preselects BankProvider's default bank.
 * sendVerifyCode requests the code and starts the countdown only on code 200. bindBankCard
 * validates the form and submits it; a code 407 refreshes the token and, through onTokenRefreshed,
 * runs bindBankCard again. A separate entry hands the account and password to the ID-image upload
 * flow.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.bean.withdraw.Bank;
import com.ralletec.huifuquan.event.BankEvent;
import com.ralletec.huifuquan.bus.event.BindBankCardSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.BankProvider;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定提现银行卡.<br>
 */
public class BindWithdrawBankCardActivity extends BaseActivity
{
    /**
     * Passed to refreshToken and matched in onTokenRefreshed, so only a refresh started by a bind
     * attempt repeats the bind.
     */
    private static final int REQUEST_RETRY_BIND = 1;

    @BindView(value = R.id.et_card_holder_name)
    EditText mEtCardHolderName;

    @BindView(value = R.id.et_bank_card_no)
    EditText mEtBankCardNo;

    @BindView(value = R.id.et_id_card_no)
    EditText mEtIdCardNo;

    @BindView(value = R.id.et_phone_no)
    EditText mEtPhoneNo;

    @BindView(value = R.id.et_verify_code)
    EditText mEtVerifyCode;

    @BindView(value = R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView;

    @BindView(value = R.id.top_bar)
    TopBar mTopBar;

    @BindView(value = R.id.tv_bank_name)
    TextView mTvBankName;

    /**
     * 开户银行
     */
    private Bank selectedBank;

    private WithdrawAccount withdrawAccount;

    /**
     * 提现密码
     */
    private String withdrawPwd;

    private boolean codeSent = false;

    /**
     * @param context        上下文
     * @param withdrawAccount 提现账户
     * @param withdrawPwd    提现密码
     */
    public static void start(Context context, WithdrawAccount withdrawAccount, String withdrawPwd)
    {
        Intent intent = new Intent(context, BindWithdrawBankCardActivity.class);
        intent.putExtra("extra_withdraw_pwd", withdrawPwd);
        intent.putExtra("extra_withdraw_account", withdrawAccount);
        context.startActivity(intent);
    }

    /**
     * @param context        上下文
     * @param withdrawAccount 提现账户
     */
    public static void start(Context context, WithdrawAccount withdrawAccount)
    {
        // Leaves out extra_withdraw_pwd, so withdrawPwd is null after initData and is passed on as
        // null to the upload flow.
        Intent intent = new Intent(context, BindWithdrawBankCardActivity.class);
        intent.putExtra("extra_withdraw_account", withdrawAccount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_withdraw_bank_card);
        ButterKnife.bind(this);
        initData();
    }

    private void initData()
    {
        withdrawAccount = (WithdrawAccount) getIntent().getSerializableExtra("extra_withdraw_account");
        // The title is the bind-card string followed by the account's role name in parentheses,
        // and the account must be in the Intent or this line fails.
        mTopBar.setTopbarTitle(getString(R.string.bind_bank_card) + "(" + withdrawAccount.getRoleNName() + ")");
        withdrawPwd = getIntent().getStringExtra("extra_withdraw_pwd");

        // The code is sent only when the user clicks, and the phone text is read when the request
        // is made, not when the listener is set.
        mVerifyCodeView.setupWithPhoneEditText(mEtPhoneNo);
        mVerifyCodeView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                sendVerifyCode();
            }
        });

        // A bank is preselected, so the user may submit without ever opening the picker.
        selectedBank = BankProvider.getDefaultBank();
        mTvBankName.setText(selectedBank.getBankName());
    }

    private void sendVerifyCode()
    {
        // The progress dialog is hidden in both callbacks before any result is shown.
        showProgressRes(R.string.sending_verify_code);
        ServiceFactory.getInstance().getProfileApi()
                .checkBankCardPhone(UserUtils.getCurrentAccess(), mEtPhoneNo.getText().toString().trim())
                .enqueue(new Callback<ApiResult>()
                {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response)
                    {
                        hideProgress();
                        ApiResult result = response.body();
                        // Only a body with code 200 counts as sent. An HTTP error leaves the body
                        // null and falls through to the failure toast, and the countdown is not
                        // started.
                        if (result != null && result.getCode() == 200)
                        {
                            ToastUtils.showShortToast(getString(R.string.sms_code_has_sent));
                            mVerifyCodeView.startCountDown();
                        }
                        else
                        {
                            ToastUtils.showShortToast(getString(R.string.send_sms_code_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t)
                    {
                        hideProgress();
                        ToastUtils.showShortToast(getString(R.string.send_sms_code_failed));
                    }
                });
    }


    @Override
    protected boolean isTokenRequired()
    {
        return true;
    }

    @OnClick(value = {R.id.tv_bank_name, R.id.btn_bind_immediately, R.id.tv_entry_gat_bind_withdraw_bank_card})
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        switch (view.getId())
        {
            case R.id.tv_bank_name:
                Intent intent = new Intent(getActivityContext(), PickBankActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_bind_immediately:
                bindBankCard();
                break;
            case R.id.tv_entry_gat_bind_withdraw_bank_card:
                // Passes the account and withdrawal password on to the ID-image upload flow.
                UploadGatIDCardActivity.start(getActivityContext(), withdrawAccount, withdrawPwd);
                break;
        }
    }

    private void bindBankCard()
    {
        // Every field is read again on each call, so a retry after a token refresh submits
        // whatever the form holds at that moment.
        final String cardHolderName = mEtCardHolderName.getText().toString().trim();
        final String idCardNo = mEtIdCardNo.getText().toString().trim();
        final String cardNo = mEtBankCardNo.getText().toString().trim();
        final String phoneNo = mEtPhoneNo.getText().toString().trim();
        final String verifyCode = mEtVerifyCode.getText().toString().trim();

        // Checks stop at the first empty value in this order: name, ID number, bank, card number,
        // phone, code. Each failure only shows a toast and returns.
        if (TextUtils.isEmpty(cardHolderName))
        {
            ToastUtils.showShortToast("请输入持卡人姓名");
            return;
        }

        if (TextUtils.isEmpty(idCardNo))
        {
            ToastUtils.showShortToast("请输入身份证号码");
            return;
        }

        if (selectedBank == null)
        {
            ToastUtils.showShortToast("请选择开户银行");
            return;
        }

        if (TextUtils.isEmpty(cardNo))
        {
            ToastUtils.showShortToast("请输入银行卡卡号");
            return;
        }

        if (TextUtils.isEmpty(phoneNo))
        {
            ToastUtils.showShortToast("请输入预留手机号");
            return;
        }

        if (TextUtils.isEmpty(verifyCode))
        {
            ToastUtils.showShortToast("请输入验证码");
            return;
        }

        showProgressRes(R.string.binding);

        // Unlike the image request, roleId is passed unconverted and no password or image files
        // are sent.
        ServiceFactory.getInstance().getProfileApi()
                .bindBankCard(UserUtils.getCurrentAccess(), String.valueOf(selectedBank.getCode()), cardNo,
                        cardHolderName, idCardNo, withdrawAccount.getRoleId(), phoneNo, verifyCode)
                .enqueue(new Callback<ApiResult>()
                {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response)
                    {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null)
                        {
                            ApiResult result = response.body();
                            if (result.getCode() == 200)
                            {
                                // The success screen opens on top, and this activity stays until
                                // the success event finishes it.
                                startActivity(new Intent(getActivityContext(),
                                        BindWithdrawBankCardSuccessActivity.class));
                            }
                            else if (result.getCode() == 407)
                            {
                                // Example: a response with code 407 leads to refreshToken(1), then
                                // onTokenRefreshed(1), then bindBankCard, which validates the form
                                // again and resubmits it.
                                refreshToken(REQUEST_RETRY_BIND);
                            }
                            else
                            {
                                // Any other code shows the server's message, or the generic
                                // failure string when that message is empty.
                                String message = result.getMessage();
                                ToastUtils
                                        .showShortToast(TextUtils.isEmpty(message) ?
                                                getString(R.string.bind_bank_card_failed) : message);
                            }
                        }
                        else
                        {
                            // Non-2xx responses and empty bodies both show the generic failure
                            // string.
                            ToastUtils.showShortToastRes(R.string.bind_bank_card_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t)
                    {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.bind_bank_card_failed);
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode)
    {
        // Other request codes are ignored here.
        if (requestCode == REQUEST_RETRY_BIND)
        {
            bindBankCard();
        }
    }

    @Subscribe
    public void onBankPicked(BankEvent event)
    {
        // Replaces the preselected default with the bank the user picked.
        selectedBank = event.getBank();
        mTvBankName.setText(selectedBank.getBankName());
    }

    @Subscribe
    public void onBindBankCardSuccess(BindBankCardSuccessEvent event)
    {
        // Finishes the form when a BindBankCardSuccessEvent is received, so back navigation skips
        // it.
        finish();
    }
}
