/*
 * Binds a withdrawal bank card whose request carries two ID image files. start packs the
 * withdrawal password, account and both files into the Intent, and initData reads them back. The
 * credential type and bank are set only by the IntEvent and BankEvent subscribers, while clicks
 * just open the picker activities. The bind button validates the form, uploads both images with
 * the card details and opens the success screen on code 200, and a BindBankCardSuccessEvent
 * finishes this activity.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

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
import com.ralletec.huifuquan.event.IntEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;

/**
 * 港澳台地区绑定提现银行卡.
 */
public class BindGATWithdrawBankCardActivity extends BaseActivity
{
    @BindView(value = R.id.et_bank_card_no)
    EditText mEtBankCardNo;

    @BindView(value = R.id.top_bar)
    TopBar mTopBar;

    @BindView(value = R.id.et_card_holder_name)
    EditText mEtCardHolderName;

    @BindView(value = R.id.tv_bank_name)
    TextView mTvBankName;

    @BindView(value = R.id.tv_credential_category)
    TextView mTvCredentialCategory;

    @BindView(value = R.id.ll_pick_credential_category)
    LinearLayout mLlPickCredentialCategory;

    private WithdrawAccount withdrawAccount;

    /**
     * 提现密码
     */
    private String withdrawPwd;

    /**
     * -1 means no credential type has been chosen yet, and the bind button refuses to submit while
     * it stays -1.
     */
    private int credentialCategory = -1;

    /**
     * Null until a BankEvent arrives, because no default bank is set in this form.
     */
    private Bank selectedBank;

    private File frontImage;

    private File backImage;

    /**
     * File is Serializable, so the images travel as serializable extras; the keys must match the
     * ones read in initData.
     */
    public static void start(Context context, String pwd, WithdrawAccount account, File frontImage, File backImage)
    {
        Intent intent = new Intent(context, BindGATWithdrawBankCardActivity.class);
        intent.putExtra("extra_withdraw_pwd", pwd);
        intent.putExtra("extra_withdraw_account", account);
        intent.putExtra("extra_front_image", frontImage);
        intent.putExtra("extra_back_image", backImage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_gat_withdraw_bank_card);
        ButterKnife.bind(this);
        initData();
    }

    private void initData()
    {
        mTopBar.setTopbarTitle(getString(R.string.bind_bank_card));
        withdrawPwd = getIntent().getStringExtra("extra_withdraw_pwd");
        // The casts rely on start having been used, and an Intent built without these extras
        // leaves the fields null.
        withdrawAccount = (WithdrawAccount) getIntent().getSerializableExtra("extra_withdraw_account");
        frontImage = (File) getIntent().getSerializableExtra("extra_front_image");
        backImage = (File) getIntent().getSerializableExtra("extra_back_image");
    }

    @Override
    protected boolean isTokenRequired()
    {
        return true;
    }

    @OnClick(value = {R.id.ll_pick_credential_category, R.id.tv_bank_name, R.id.btn_bind_immediately})
    @Instrumented
    public void onClick(View view)
    {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId())
        {
            case R.id.ll_pick_credential_category:
                Intent categoryIntent = new Intent(BindGATWithdrawBankCardActivity.this,
                        PickCredentialCategoryActivity.class);
                startActivity(categoryIntent);
                break;
            case R.id.tv_bank_name:
                Intent bankIntent = new Intent(getActivityContext(), PickBankActivity.class);
                startActivity(bankIntent);
                break;
            case R.id.btn_bind_immediately:
                final String cardHolderName = mEtCardHolderName.getText().toString().trim();
                final String cardNo = mEtBankCardNo.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure: name, credential
                // type, bank, card number. Each break leaves the switch with only a toast shown,
                // so no request is sent. Example: with the name filled but credentialCategory
                // still -1, the credential prompt appears even if the card number is also empty.
                if (TextUtils.isEmpty(cardHolderName))
                {
                    ToastUtils.showShortToast("请输入持卡人姓名");
                    break;
                }

                if (credentialCategory == -1)
                {
                    ToastUtils.showShortToast("请选择持有证件类型");
                    break;
                }

                if (selectedBank == null)
                {
                    ToastUtils.showShortToast("请选择开户银行");
                    break;
                }

                if (TextUtils.isEmpty(cardNo))
                {
                    ToastUtils.showShortToast("请输入银行卡卡号");
                    break;
                }

                // The progress dialog is shown before the request and hidden in both callbacks, so
                // every outcome dismisses it.
                showProgressRes(R.string.binding);

                // Both files are wrapped as image/png request bodies.
                RequestBody fileFront = RequestBody.create(MediaType.parse("image/png"), frontImage);
                RequestBody fileBack = RequestBody.create(MediaType.parse("image/png"), backImage);
                // Sends the access token, the bank code as text, the card number, the holder name,
                // three null arguments, the encrypted withdrawal password, the role id as text,
                // the credential type and the two image bodies.
                ServiceFactory.getInstance().getProfileApi()
                        .bindBankCardWithImages(UserUtils.getCurrentAccess(), String.valueOf(selectedBank.getCode()), cardNo, cardHolderName, null,
                                null, null, PasswordUtils.encrypt(withdrawPwd),
                                String.valueOf(withdrawAccount.getRoleId()), credentialCategory, fileFront, fileBack)
                        .enqueue(new Callback<ApiResult>()
                        {
                            @Override
                            public void onResponse(Call<ApiResult> call, Response<ApiResult> response)
                            {
                                hideProgress();
                                Log.e("bindcard", "Data: " + String.valueOf(response.body()));
                                // A response is handled only when HTTP succeeded and a body
                                // exists; any other case shows the generic failure string.
                                if (response.isSuccessful() && response.body() != null)
                                {
                                    ApiResult result = response.body();
                                    // Code 200 opens the success screen, and any other code shows
                                    // the server message, or the generic string when that message
                                    // is empty.
                                    if (result.getCode() == 200)
                                    {
                                        // Starts the success screen without finishing this one;
                                        // this activity closes when a BindBankCardSuccessEvent
                                        // reaches onBindBankCardSuccess.
                                        startActivity(new Intent(getActivityContext(),
                                                BindWithdrawBankCardSuccessActivity.class));
                                    }
                                    else
                                    {
                                        String message = result.getMessage();
                                        ToastUtils
                                                .showShortToast(TextUtils.isEmpty(message) ?
                                                        getString(R.string.bind_bank_card_failed) : message);
                                    }
                                }
                                else
                                {
                                    ToastUtils.showShortToastRes(R.string.bind_bank_card_failed);
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResult> call, Throwable t)
                            {
                                // Transport errors end here with the same generic message as a
                                // rejected response.
                                hideProgress();
                                ToastUtils.showShortToastRes(R.string.bind_bank_card_failed);
                            }
                        });
                break;
        }
    }


    @Subscribe
    public void onCredentialCategoryPicked(IntEvent event)
    {
        // The raw value is stored before the label switch, so any value other than -1 passes the
        // check, but only 2 and 3 change the label text.
        credentialCategory = event.getValue();
        switch (event.getValue())
        {
            case 2:
                mTvCredentialCategory.setText(getString(R.string.category_gang_ao_permit));
                break;
            case 3:
                mTvCredentialCategory.setText(getString(R.string.category_taiwan_permit));
                break;
        }
    }

    @Subscribe
    public void onBankPicked(BankEvent event)
    {
        // Replaces any earlier choice, so the label always shows the latest picked bank.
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
