/*
 * Shows the user's withdrawable balance and routes taps to the trading record, withdraw and bank
 * card screens. The balance first comes from the amount passed by start() and later from the
 * account service. loadStockCredit is not called at creation. It runs after a token refresh tagged
 * LOGIN_REQUEST_CODE, or when a WithdrawSuccessEvent arrives. The withdraw tap reads the amount
 * back from the text view, so the text must parse as a number once one character is stripped, or
 * nothing opens.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.ralletec.huifuquan.bean.me.StockCreditData;
import com.ralletec.huifuquan.bus.event.WithdrawSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBankAccountActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_withdraw_money)
    TextView mTvWithdrawMoney;
    /**
     * Tags the token refresh started here, so onTokenRefreshed reloads only for this request.
     */
    private static final int LOGIN_REQUEST_CODE = 1;

    /**
     * Passes the amount as a string extra, which initViews reads back under the same key.
     */
    public static void start(Context context, String money) {
        Intent intent = new Intent(context, MyBankAccountActivity.class);
        intent.putExtra("extra_withdraw_money", money);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_account);
        ButterKnife.bind(this);
        initViews();
    }

    private void loadStockCredit() {
        // Without a token nothing is fetched, and the amount shown stays as it was.
        if (hasToken()) {
            ServiceFactory.getInstance().getAccountApi()
                    .getStockCreditData(UserUtils.getCurrentAccess())
                    .enqueue(new Callback<ApiResult<StockCreditData>>() {
                        @Override
                        public void onResponse(Call<ApiResult<StockCreditData>> call, Response<ApiResult<StockCreditData>> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                ApiResult<StockCreditData> result = response.body();
                                if (result.getCode() == 200 &&
                                        result.getData() != null) {
                                    StockCreditData data = result.getData();

                                    // Writes the raw number without the format_yuan wrapping that
                                    // initViews applies.
                                    mTvWithdrawMoney.setText(String.valueOf(data.getMoney()));
                                }
                                else if (result.getCode() == 407) {
                                    refreshToken(LOGIN_REQUEST_CODE);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult<StockCreditData>> call, Throwable t) {
                            // ignore
                        }
                    });
        }
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        if (requestCode == LOGIN_REQUEST_CODE) {
            loadStockCredit();
        }
    }

    /**
     * Otto delivers WithdrawSuccessEvent here, so a finished withdrawal refetches the balance.
     */
    @com.squareup.otto.Subscribe
    public void onWithdrawSuccess(WithdrawSuccessEvent event) {
        loadStockCredit();
    }

    /**
     * Tells BaseActivity this screen needs a token.
     */
    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.my_bank_account));
        String withdrawMoney = getIntent().getStringExtra("extra_withdraw_money");
        // Example: with no extra or an empty one, the format string receives 0.
        mTvWithdrawMoney.setText(String.format(getString(R.string.format_yuan),
                TextUtils.isEmpty(withdrawMoney) ? "0" : withdrawMoney));
    }

    @OnClick({R.id.tv_trading_record, R.id.rl_withdraw, R.id.tv_my_bank_card})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_trading_record:
                startActivity(new Intent(this, TradingRecordActivity.class));
                break;
            case R.id.rl_withdraw:
                try {
                    String moneyStr = mTvWithdrawMoney.getText().toString().trim();
                    // Strips that one character wherever it appears, so only the number remains
                    // for parsing.
                    moneyStr = moneyStr.replace("\u5143", "");
                    double money = Double.parseDouble(moneyStr);

                    WithdrawActivity.start(this, money);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_my_bank_card:
                startActivity(new Intent(this, MyBankCardActivity.class));
                break;
            default:
                break;
        }
    }
}
