/*
 * Lets the user withdraw part or all of the balance on the WithdrawAccount passed in the launching
 * Intent. Either button checks the amount against zero and a 50000 single-withdrawal cap, and the
 * typed amount is also checked against the account balance. A password dialog then opens, and
 * completing the password calls submitWithdraw, which posts the amount, the encrypted password and
 * the account's role id to the profile API. Only a successful HTTP reply with code 200 dismisses
 * the dialog and opens the success screen; any other outcome leaves the dialog open and shows a
 * toast.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.dialog.WithdrawInputPwdDlg;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.TextViewUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 立即提现界面
 */
public class WithdrawImmediatelyActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_withdraw_amount)
    EditText mEtWithdrawAmount;
    @BindView(R.id.tv_bank_card_info)
    TextView mTvBankCardInfo;
    @BindView(R.id.tv_bank_card_type)
    TextView mTvBankCardType;
    /**
     * Replaced in initView by the Intent extra, which can be null. withdrawAll checks for null,
     * while in onClick the broad catch turns a null account into the invalid-amount toast.
     */
    private WithdrawAccount withdrawAccount = new WithdrawAccount();
    /**
     * Kept as a field so the network callback can dismiss the dialog after a successful
     * withdrawal.
     */
    private WithdrawInputPwdDlg pwdDialog;

    /**
     * The extra key must match the one read back in initView.
     */
    public static void start(Context context, WithdrawAccount withdrawAccount) {
        Intent intent = new Intent(context, WithdrawImmediatelyActivity.class);
        intent.putExtra("extra_withdraw_account", withdrawAccount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withdraw_immediately);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        withdrawAccount = (WithdrawAccount) getIntent().getSerializableExtra("extra_withdraw_account");

        if (withdrawAccount != null) {
            String bankCardInfo = withdrawAccount.getBankName() + "（" + withdrawAccount.getBankCardNo() + "）";
            mTvBankCardInfo.setText(bankCardInfo);
            mTvBankCardType.setText("提现到" + withdrawAccount.getBankName());
        }

        mTopBar.setTopbarTitle(getString(R.string.withdraw_immediately));//设置标题
        TextViewUtils.limitDecimalInput(mEtWithdrawAmount);
    }

    @OnClick(R.id.btn_withdraw)
    public void onClick() {
        // The trimmed text, not the parsed number, is what gets sent, so "100.50" goes to the
        // server exactly as typed.
        final String amount = mEtWithdrawAmount.getText().toString().trim();

        if (!TextUtils.isEmpty(amount)) {
            try {

                // Checks run in order: non-positive, above the balance, then above 50000. Example:
                // with a balance of 300, "500" gets the balance toast, and with a balance of
                // 80000, "60000" gets the cap toast.
                double amountInt = Double.parseDouble(amount);
                if (amountInt <= 0) {
                    ToastUtils.showShortToast("请输入有效提现数额");
                } else if (amountInt > withdrawAccount.getAmount()) {
                    ToastUtils.showShortToast("提现数额不能大于当前余额" + withdrawAccount.getAmount());
                } else if (amountInt > 50000) {
                    ToastUtils.showShortToast("单笔提现数额不能大于50000");
                } else {

                    // 弹出输入密码对话框
                    pwdDialog = new WithdrawInputPwdDlg();
                    pwdDialog.setAmount(amount);
                    // The listener captures amount, so the submitted value is the one validated
                    // here even if the field is edited while the dialog is open.
                    pwdDialog.setPasswordListener(new WithdrawInputPwdDlg.OnPasswordCompleteListener() {
                        @Override
                        public void onPasswordComplete(String password) {
                            submitWithdraw(amount, password);
                        }
                    });
                    pwdDialog.show(getSupportFragmentManager(), WithdrawInputPwdDlg.class.getSimpleName());
                }
            } catch (Exception e) {
                com.logging.logger.Logger.e(e);
                ToastUtils.showShortToast("请输入有效提现数额");
            }
        } else {
            ToastUtils.showShortToast("请输入有效提现数额");
        }
    }

    private void submitWithdraw(String amount, String password) {

        // Progress is shown before the request and hidden first in both callbacks.
        showProgressRes(R.string.operating);
        KeyboardUtils.hideKeyboard(getActivityContext());
        // Retrofit delivers these callbacks on the Android main thread, so the views and the
        // dialog are touched directly.
        ServiceFactory.getInstance().getProfileApi()
                .withdrawCash(UserUtils.getCurrentAccess(), amount,
                        PasswordUtils.encrypt(password), String.valueOf(withdrawAccount.getRoleId())).enqueue(new Callback<ApiResult<Double>>() {

                    @Override
                    public void onResponse(Call<ApiResult<Double>> call,
                                  Response<ApiResult<Double>> response) {
                        hideProgress();

                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<Double> result = response.body();
                            // Success needs a 200 code in the body, not just a successful HTTP
                            // status. Otherwise the server message is shown, falling back to the
                            // generic failure text when the message is empty.
                            if (result.getCode() == 200) {
                                // 关闭确认密码框
                                pwdDialog.dismiss();
                                // 提现成功
                                startActivity(new Intent(getActivityContext(), ApplyForWithdrawSuccessActivity.class));
                            } else {
                                ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage())
                                        ? getString(R.string.withdraw_failed) : result.getMessage());
                            }
                        } else {
                            // For an HTTP error or an empty body, the password dialog is left
                            // open.
                            ToastUtils.showShortToastRes(R.string.withdraw_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Double>> call, Throwable t) {
                        hideProgress();

                        // For a network or conversion failure, the password dialog is likewise
                        // left open.
                        ToastUtils.showShortToastRes(R.string.withdraw_failed);
                    }
                });
    }

    //    全部提现
    @OnClick(R.id.tv_withdraw_all)
    public void withdrawAll() {

        // The amount comes from the account balance, so only a positive amount and the 50000 cap are checked here.
        if (withdrawAccount != null) {
            // Reached only with a non-null account; with a null one this button does nothing and
            // shows no toast.
            if (withdrawAccount.getAmount() <= 0) {
                ToastUtils.showShortToast("请输入有效提现数额");
            } else if (withdrawAccount.getAmount() > 50000) {
                ToastUtils.showShortToast("单笔提现数额不能大于50000");
            } else {
                // 弹出输入密码对话框
                pwdDialog = new WithdrawInputPwdDlg();
                // String.valueOf formats the double balance, so 1234.5 is shown and sent as
                // "1234.5" and 100 as "100.0".
                pwdDialog.setAmount(String.valueOf(withdrawAccount.getAmount()));
                pwdDialog.setPasswordListener(new WithdrawInputPwdDlg.OnPasswordCompleteListener() {
                    @Override
                    public void onPasswordComplete(String password) {
                        // Re-reads the balance when the password completes instead of capturing it
                        // when the dialog opens.
                        submitWithdraw(String.valueOf(withdrawAccount.getAmount()), password);
                    }
                });
                pwdDialog.show(getSupportFragmentManager(), WithdrawInputPwdDlg.class.getSimpleName());
            }
        }
    }
}
