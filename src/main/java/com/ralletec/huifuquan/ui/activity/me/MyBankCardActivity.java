/*
 * Shows the user's bound bank card, or an add-card button when none is returned, and opens
 * BindBankCardActivity from that button. loadBankCard is the one fetch path and sets the card
 * panel and button text from the result. It runs at creation, on each resume after the first,
 * after a token refresh tagged LOGIN_REQUEST_CODE, and when a BindBankCardSuccessEvent arrives.
 * skipReload keeps the first onResume, which follows onCreate, from fetching a second time.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.bankaccount.BankCard;
import com.ralletec.huifuquan.bus.event.BindBankCardSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBankCardActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_bank_card_no)
    TextView mTvBankCardNo;
    @BindView(R.id.tv_bank_name_and_holder_name)
    TextView mTvBankNameAndHolderName;
    @BindView(R.id.rl_card_info)
    RelativeLayout mRlCardInfo;
    @BindView(R.id.btn_change_bank_card)
    TextView mBtnChangeBankCard;
    /**
     * True until the first onResume, so the load started in onCreate is not repeated.
     */
    private boolean skipReload = true;
    /**
     * Tags the token refresh started by loadBankCard, so onTokenRefreshed refetches only for it.
     */
    private static final int LOGIN_REQUEST_CODE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        ButterKnife.bind(this);

        initTopBar();
        checkLoginAndLoad();
    }

    private void checkLoginAndLoad() {
        // Without a token only a toast is shown, and the views are left as laid out.
        if (!hasToken()) {
            ToastUtils.showShortToastRes(R.string.have_not_login);
        } else {
            showProgressRes(R.string.loading);
            loadBankCard();
        }
    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @com.squareup.otto.Subscribe
    public void onBindBankCardSuccess(BindBankCardSuccessEvent event) {
        // Reloads without a progress dialog; the token check here guards the fetch.
        if (hasToken()) {
            loadBankCard();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the bind screen, refetch so the card shown is
        // current.
        if (!skipReload) {
            showProgressRes(R.string.loading);
            loadBankCard();
        } else {
            skipReload = false;
        }
    }

    /**
     * Does not check the token itself; checkLoginAndLoad and the event handler check before
     * calling.
     */
    private void loadBankCard() {
        ServiceFactory.getInstance().getBankCardApi()
                .getCardDetail(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<BankCard>>() {
                    @Override
                    public void onResponse(Call<ApiResult<BankCard>> call, Response<ApiResult<BankCard>> response) {
                        // Progress is hidden before any branch runs, so every outcome, 407
                        // included, leaves it off.
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<BankCard> bankCardResult = response.body();
                            if (bankCardResult.getCode() == 200) {
                                BankCard bankCard = bankCardResult.getData();
                                // A 200 result with no card, or with an empty card number, is
                                // treated as no card bound.
                                if (bankCard != null && !TextUtils.isEmpty(bankCard.getBankCardNo())) {
                                    mRlCardInfo.setVisibility(View.VISIBLE);
                                    mBtnChangeBankCard.setText(getString(R.string.change_bank_card));
                                    mTvBankCardNo.setText(String.format(getString(R.string.format_bank_card_no),
                                            bankCard.getBankCardNo()));
                                    mTvBankNameAndHolderName.setText(String.format(getString(R.string.format_bank_name_and_holder_name),
                                            bankCard.getBankName(), bankCard.getHolderName()));
                                } else {
                                    mRlCardInfo.setVisibility(View.GONE);
                                    mBtnChangeBankCard.setText(getString(R.string.add_bank_card));
                                }
                            } else if (bankCardResult.getCode() == 407) {
                                // The views are left unchanged here; onTokenRefreshed repeats the
                                // fetch once the token is renewed.
                                refreshToken(LOGIN_REQUEST_CODE);
                            } else {
                                // Any other code falls back to the no-card state and also shows a
                                // failure toast.
                                mRlCardInfo.setVisibility(View.GONE);
                                mBtnChangeBankCard.setText(getString(R.string.add_bank_card));
                                ToastUtils.showShortToastRes(R.string.fetch_bank_card_failed);
                            }
                        } else {
                            mRlCardInfo.setVisibility(View.GONE);
                            mBtnChangeBankCard.setText(getString(R.string.add_bank_card));
                            ToastUtils.showShortToastRes(R.string.fetch_bank_card_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<BankCard>> call, Throwable t) {
                        hideProgress();
                        mRlCardInfo.setVisibility(View.GONE);
                        mBtnChangeBankCard.setText(getString(R.string.add_bank_card));
                        ToastUtils.showShortToastRes(R.string.fetch_bank_card_failed);
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        if (requestCode == LOGIN_REQUEST_CODE) {
            loadBankCard();
        }
    }

    private void initTopBar() {
        mTopBar.setTopbarTitle(getString(R.string.my_bank_card));
    }

    /**
     * The same button serves both adding and changing a card; only its text differs.
     */
    @OnClick(R.id.btn_change_bank_card)
    public void onClick() {
        startActivity(new Intent(this, BindBankCardActivity.class));
    }
}
