/*
 * Shows the merchant's balance, fetched from the shop API, and opens either withdrawal with that
 * amount or the trading record. The balance text on screen is the only place the amount is kept:
 * the click handler parses it back out of the TextView. An API code of 407 starts refreshToken
 * with REQUEST_CODE_RELOAD, and onTokenRefreshed with that code runs the load again.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountCheckingActivity extends BaseActivity {

    /**
     * Tags the token refresh started by loadBalance, so onTokenRefreshed can tell this retry apart
     * from other refresh requests.
     */
    private static final int REQUEST_CODE_RELOAD = 1;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.tv_merchant_balance)
    TextView mTvMerchantBalance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_checking);
        ButterKnife.bind(this);
        setupTopBar();
        loadBalance();
    }

    /**
     * 初始化
     */
    private void loadBalance() {
        // The progress indicator goes up before the asynchronous call, and both callbacks hide it
        // first, so it is removed on every outcome.
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getShopApi().getBalance(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<String>>() {
                    @Override
                    public void onResponse(Call<ApiResult<String>> call, Response<ApiResult<String>> response) {
                        hideProgress();
                        // Only a missing body or a non-2xx HTTP status shows the failure toast
                        // here. A well-formed response is judged by its API code instead.
                        if (response.isSuccessful() && response.body() != null) {
                            ApiResult<String> result = response.body();
                            // Code 200 fills the balance through format_yuan and 407 refreshes the
                            // token and retries. Any other code leaves the text as it was and
                            // shows no message.
                            if (result.getCode() == 200) {
                                String balance = result.getData();
                                mTvMerchantBalance.setText(String.format(getString(R.string.format_yuan), balance));
                            } else if (result.getCode() == 407) {
                                refreshToken(REQUEST_CODE_RELOAD);
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<String>> call, Throwable t) {
                        hideProgress();
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        if (requestCode == REQUEST_CODE_RELOAD) {
            loadBalance();
        }
    }

    private void setupTopBar() {
        mTopBar.setTopbarTitle(getString(R.string.account_checking));
    }

    @OnClick({R.id.rl_merchant_balance, R.id.tv_trading_record})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_merchant_balance:
                try {
                    ///提现
                    double balance = Double.parseDouble(mTvMerchantBalance.getText().toString().trim().replace("元", ""));
                    // The amount comes from the shown text with "元" removed; for example "12.50元"
                    // becomes 12.5. Zero or negative amounts stop with a toast, so withdrawal
                    // opens only for positive balances.
                    if (balance <= 0) {
                        ToastUtils.showShortToastRes(R.string.insufficient_balance);
                        return;
                    }
                    // The parsed double is handed to the withdraw screen, so what it receives is
                    // exactly what was displayed, not a fresh server value.
                    MerchantWithdrawActivity.start(this, balance);
                } catch (Exception e) {
                    // Text that does not parse lands here, so nothing opens and a toast appears.
                    com.logging.logger.Logger.e(e);
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                }

                break;
            case R.id.tv_trading_record:
                Intent intent = new Intent(this, MerchantTradingRecordActivity.class);
                startActivity(intent);
                break;
        }
    }
}
