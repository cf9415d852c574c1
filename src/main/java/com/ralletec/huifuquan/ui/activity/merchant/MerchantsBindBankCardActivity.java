/*
 * Collects a merchant's card holder name, ID number, bank card number, reserved phone, SMS code
 * and six-character withdrawal password, and submits them to the shop API to bind a bank card. The
 * credential category and the bank are chosen on separate screens. Their results arrive as
 * IntEvent and BankEvent in the @Subscribe methods and are kept in credentialCategory and
 * selectedBank, which submitBinding reads. Only the mainland category shows and validates the ID,
 * phone and SMS fields; for the other categories those values are sent as null. A successful bind
 * opens the agreement screen, and a MerchantInfoCommitEvent closes this one.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.withdraw.Bank;
import com.ralletec.huifuquan.event.BankEvent;
import com.ralletec.huifuquan.event.IntEvent;
import com.ralletec.huifuquan.bus.event.MerchantInfoCommitEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.PickBankActivity;
import com.ralletec.huifuquan.utils.BankProvider;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.PhoneUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;
import com.squareup.otto.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantsBindBankCardActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.et_holder_name)
    EditText mEtHolderName;
    @BindView(R.id.et_id_card_no)
    EditText mEtIdCardNo;
    @BindView(R.id.et_bank_card_no)
    EditText mEtBankCardNo;
    @BindView(R.id.et_holder_phone)
    EditText mEtHolderPhone;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.verify_code_view)
    VerifyCodeView mVerifyCodeView;
    @BindView(R.id.et_withdraw_pwd)
    EditText mEtWithdrawPwd;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.credential_category)
    TextView mTvCredentialCategory;
    @BindView(R.id.ll_verify_code)
    LinearLayout mLlVerifyCode;
    @BindView(R.id.tv_use_corp_bank_card)
    TextView mTvUseCorpBankCard;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    /**
     * Trimmed copies of the inputs, refreshed from the views on every submit. The ID, phone and
     * code are set to null for non-mainland categories, so null is what the request carries for
     * them.
     */
    private String holderName;
    private String idCardNo;
    private String bankCardNo;
    private String holderPhone;
    private String verifyCode;
    private String withdrawPassword;
    /**
     * Starts null and is set in initViews from BankProvider.getDefaultBank, then replaced by each
     * BankEvent. Its code is sent as the bank identifier.
     */
    private Bank selectedBank = null;
    private boolean pendingFlag = false;
    /**
     * Defaults to 1, which equals CATEGORY_CHINA, so the mainland fields are shown and validated
     * until another category is picked.
     */
    private int credentialCategory = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_bind_bank_card);
        // Binding must come before initViews, which uses mTopBar, mVerifyCodeView and mTvBankName.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.merchants_real_name_anthentication));
        mVerifyCodeView.setupWithPhoneEditText(mEtHolderPhone);
        mVerifyCodeView.setOnClickListener(new View.OnClickListener() {// 点击发送短信
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                sendVerifyCode();
            }
        });
        // The default bank fills the label, so a bank is already chosen before the user opens the
        // picker.
        selectedBank = BankProvider.getDefaultBank();
        mTvBankName.setText(selectedBank.getBankName());
    }

    /**
     * Requests an SMS code for the trimmed phone text without validating it first. The countdown
     * starts only when the body is present and its code is 200. Any other body, a null body or a
     * network failure shows the failure toast instead. The progress dialog is hidden on every
     * path.
     */
    private void sendVerifyCode() {
        showProgressRes(R.string.sending_verify_code);
        ServiceFactory.getInstance()
                .getShopApi()
                .sendBindCode(UserUtils.getCurrentAccess(), mEtHolderPhone.getText().toString().trim())
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        hideProgress();
                        ApiResult result = response.body();
                        if (result != null && result.getCode() == 200) {
                            ToastUtils.showShortToast(getString(R.string.sms_code_has_sent));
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
     * Handles the four views bound to it. The bank and credential rows open picker screens whose
     * choices come back as events, submit requires a token, and the corporate-card link opens
     * another screen without closing this one.
     */
    @OnClick({R.id.tv_bank_name, R.id.tv_submit, R.id.ll_pick_citizen_category, R.id.tv_use_corp_bank_card})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_bank_name:
                startActivity(new Intent(getActivityContext(), PickBankActivity.class));
                break;
            case R.id.tv_submit:
                // Without a token the user is sent to log in. This activity is not finished, so
                // the form stays as filled in and submit can be pressed again on return.
                if (hasToken()) {
                    submitBinding();
                } else {
                    ToastUtils.showShortToastRes(R.string.have_not_login);
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_pick_citizen_category:
                startActivity(new Intent(getActivityContext(), MerchantsPickCredentialCategoryActivity.class));
                break;
            case R.id.tv_use_corp_bank_card:
                startActivity(new Intent(this, MerchantsAddCorpBankCardActivity.class));
                break;
        }
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * MerchantsInfoCommitSuccessActivity posts this in its onCreate, so this form closes once that
     * screen has opened.
     */
    @Subscribe
    public void onMerchantInfoCommit(MerchantInfoCommitEvent e) {
        finish();
    }

    /**
     * Receives the value posted by MerchantsPickCredentialCategoryActivity. The field is stored
     * before the views change, so submitBinding sees the same category the screen shows. A value
     * outside 1 to 3 still hides the mainland fields but leaves the label unchanged.
     */
    @Subscribe
    public void onCredentialCategoryPicked(IntEvent e) {
        credentialCategory = e.getValue();
        updateCredentialViews(e.getValue());
        // 设置证件类型
        switch (e.getValue()) {
            case MerchantsPickCredentialCategoryActivity.CATEGORY_CHINA:
                mTvCredentialCategory.setText(getString(R.string.category_id_card));
                break;
            case MerchantsPickCredentialCategoryActivity.CATEGORY_GANGAO:
                mTvCredentialCategory.setText(getString(R.string.category_gang_ao_permit));
                break;
            case MerchantsPickCredentialCategoryActivity.CATEGORY_TAIWAN:
                mTvCredentialCategory.setText(getString(R.string.category_taiwan_permit));
                break;
        }
    }

    /**
     * Visibility follows one flag. Category 1 shows the ID field, the phone field and the code
     * row, and any other value hides all three. The name, bank card and password views are not
     * touched here.
     */
    private void updateCredentialViews(int category) {
        boolean citizenChina = category == MerchantsPickCredentialCategoryActivity.CATEGORY_CHINA;
        mEtIdCardNo.setVisibility(citizenChina ? View.VISIBLE : View.GONE);
        mEtHolderPhone.setVisibility(citizenChina ? View.VISIBLE : View.GONE);
        mLlVerifyCode.setVisibility(citizenChina ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the bank with the one chosen in PickBankActivity and shows its name.
     */
    @Subscribe
    public void onBankPicked(BankEvent e) {
        selectedBank = e.getBank();
        mTvBankName.setText(selectedBank.getBankName());
    }

    /**
     * Reads every field afresh, validates in a fixed order and shows only the first failing
     * message, then sends one bindBankCard request.
     */
    private void submitBinding() {
        holderName = mEtHolderName.getText().toString().trim();
        idCardNo = mEtIdCardNo.getText().toString().trim();
        bankCardNo = mEtBankCardNo.getText().toString().trim();
        holderPhone = mEtHolderPhone.getText().toString().trim();
        verifyCode = mEtVerifyCode.getText().toString().trim();
        withdrawPassword = mEtWithdrawPwd.getText().toString().trim();
        boolean citizenChina = credentialCategory == MerchantsPickCredentialCategoryActivity.CATEGORY_CHINA;
        // For categories 2 and 3, text typed earlier into the now-hidden fields is discarded, so
        // it is never sent.
        if (!citizenChina) {
            idCardNo = null;
            holderPhone = null;
            verifyCode = null;
        }
        // Checks run top to bottom and stop at the first failure. For example, an empty name
        // together with a bad phone reports only the name.
        boolean pass = false;
        if (TextUtils.isEmpty(holderName)) {
            ToastUtils.showShortToast("请输入持卡人姓名");
        } else if (citizenChina && TextUtils.isEmpty(idCardNo)) {
            ToastUtils.showShortToast("请输入正确的持卡人身份证号");
        } else if (selectedBank == null) {
            ToastUtils.showShortToast("请选择开户银行");
        } else if (TextUtils.isEmpty(bankCardNo)) {
            ToastUtils.showShortToast("请输入正确的银行卡卡号");
        } else if (citizenChina && TextUtils.isEmpty(holderPhone) || (citizenChina && !PhoneUtils.isPhoneNumber(holderPhone))) {
            ToastUtils.showShortToast("请输入正确的预留手机号码");
        } else if (citizenChina && TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShortToast("请输入手机短信验证码");
        } else if (withdrawPassword.length() != 6) {
            ToastUtils.showShortToast("请输入6位数字交易密码");
        } else {
            pass = true;
        }
        if (pass) {
            showProgressRes(R.string.submiting);
            // The bank code is converted to a string, the literal 1 and the null argument are the
            // same for every call from this screen, and the category goes last as an int.
            ServiceFactory.getInstance()
                    .getShopApi()
                    .bindBankCard(UserUtils.getCurrentAccess(), holderName, bankCardNo,
                            String.valueOf(selectedBank.getCode()), holderPhone, idCardNo,
                            1, verifyCode, null, PasswordUtils.encrypt(withdrawPassword), credentialCategory)
                    .enqueue(new Callback<ApiResult>() {
                        @Override
                        public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                            hideProgress();
                            // A body with code 200 counts as success. Any other code shows the
                            // server message, or the generic failure text when that message is
                            // empty. An HTTP error or a null body shows the generic text.
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult result = response.body();
                                if (result.getCode() == 200) {
                                    ToastUtils.showShortToastRes(R.string.bind_bank_card_success);
                                    // This screen stays open here and closes only when
                                    // MerchantInfoCommitEvent arrives.
                                    startActivity(new Intent(MerchantsBindBankCardActivity.this, MerchantAssignedAgreementActivity.class));
                                } else {
                                    ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.bind_bank_card_failed) : result.getMessage());
                                }
                            } else {
                                ToastUtils.showShortToastRes(R.string.bind_bank_card_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult> call, Throwable t) {
                            hideProgress();
                            ToastUtils.showShortToastRes(R.string.bind_bank_card_failed);
                        }
                    });
        }
    }
}
