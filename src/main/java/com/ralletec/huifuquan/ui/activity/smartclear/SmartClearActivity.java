/*
 * Shows the user's balance in a list header and their withdraw accounts in a two-column grid, and
 * routes a tap on an account to withdrawal, bank-card binding or password setup. onCreate binds
 * the views and builds the adapter and header in initViews, then calls loadWithdrawAccounts, which
 * also starts loadBalance; onResume repeats that load. The two requests run side by side under one
 * progress indicator, and whichever callback arrives first hides it. The balance goes into the
 * header's moneyText, the accounts replace the adapter's data, and every failure path ends in a
 * toast.
 */
package com.ralletec.huifuquan.ui.activity.smartclear;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.withdrawal.WithdrawAccountAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.bean.me.MePageBean;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.BindWithdrawBankCardActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.SetWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawImmediatelyActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawRecordActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class SmartClearActivity extends BaseActivity {

    /**
     * Handed to the adapter in initViews; loaded accounts later reach the adapter through
     * setNewData, not through this field.
     */
    private List<WithdrawAccount> withdrawAccounts;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private WithdrawAccountAdapter adapter;
    /**
     * Amount label inside the list header; loadBalance fills it only when the profile call returns
     * code 200.
     */
    private TextView moneyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_clear);
        // Must run before initViews, which uses mTopBar and mRecyclerView as bound here.
        ButterKnife.bind(this);
        initViews();
        loadWithdrawAccounts();
    }

    public void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.balance_pay));
        mTopBar.setRightTitle("提现记录", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivityContext(), WithdrawRecordActivity.class));
            }
        });

        // Two accounts per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new WithdrawAccountAdapter(withdrawAccounts);
        // Inflated against the RecyclerView with attachToRoot false, so it gets layout params for
        // that parent while the adapter, not the RecyclerView, attaches it as a header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_component_of_earnings, mRecyclerView, false);
        moneyText = headerView.findViewById(R.id.tv_money);
        adapter.addHeaderView(headerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                WithdrawAccount withdrawAccount = (WithdrawAccount) SmartClearActivity.this.adapter.getItem(position);
                // Accounts with role id 11 ignore taps entirely; every other account either opens
                // withdrawal or, with id -1, goes through the binding branch below.
                if (withdrawAccount.getRoleId() != 11) {
                    // An id of -1 opens bank-card binding, but only once isPwd is 1.
                    // Otherwise the user is sent to set the password first.
                    if (withdrawAccount.getId() == -1) {
                        if (AppConfig.isPwd == 1) {
                            BindWithdrawBankCardActivity.start(getActivityContext(), withdrawAccount);
                        } else {
                            //未设置支付密码
                            startActivity(new Intent(SmartClearActivity.this, SetWithdrawPwdActivity.class));
                        }
                    } else {
                        // An account with a real id goes straight to the withdraw screen, with no
                        // isPwd check at this point.
                        WithdrawImmediatelyActivity.start(getActivityContext(), withdrawAccount);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Shows the progress indicator, fires the balance request, then requests the withdraw accounts
     * with the current access token.
     */
    private void loadWithdrawAccounts() {
        showProgressRes(R.string.loading);

        // Not awaited; its own callback also calls hideProgress, so the indicator can disappear
        // before the account list arrives.
        loadBalance();

        ServiceFactory.getInstance().getProfileApi().getWithdrawAccounts(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<ArrayList<WithdrawAccount>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Response<ApiResult<ArrayList<WithdrawAccount>>> response) {
                        hideProgress();
                        // Each guard below shows the same fetch-failed toast and leaves the
                        // current list untouched: a failed HTTP response or empty body, a code
                        // other than 200, or a null or empty account list.
                        if (!response.isSuccessful() || response.body() == null) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            return;
                        }
                        ApiResult<ArrayList<WithdrawAccount>> apiResult = response.body();
                        if (apiResult.getCode() != 200) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            return;
                        }
                        if (apiResult.getData() == null || apiResult.getData().isEmpty()) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            return;
                        }
                        if (apiResult.getCode() == 200) {
                            ArrayList<WithdrawAccount> accounts = apiResult.getData();
                            // Replaces the whole list, so accounts gone from the server also
                            // vanish from the grid on the next load.
                            adapter.setNewData(accounts);
                        } else {
                            ToastUtils.showShortToast(apiResult.getMessage() == null ? getString(R.string.fetch_data_failed) : apiResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Throwable t) {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        hideProgress();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes back to the foreground, including after the withdraw,
        // binding, password and record screens it starts, so balance and accounts are fetched
        // again.
        loadWithdrawAccounts();
    }

    private void loadBalance() {
        // Without a token only the not-logged-in toast appears and no balance is requested; the
        // account request in loadWithdrawAccounts still goes out.
        if (hasToken()) {
            ServiceFactory.getInstance().getAccountApi().refreshMePage(UserUtils.getCurrentAccess())
                    .enqueue(new Callback<ApiResult<MePageBean>>() {
                        @Override
                        public void onResponse(Call<ApiResult<MePageBean>> call, Response<ApiResult<MePageBean>> response) {
                            hideProgress();
                            if (!(response.isSuccessful() && response.body() != null)) {
                                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                                return;
                            }
                            ApiResult<MePageBean> info = response.body();
                            if (info.getCode() == 200) {
                                moneyText.setText(info.getData().getAmount());
                            } else if (info.getCode() != 407) {
                                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiResult<MePageBean>> call, Throwable t) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            hideProgress();
                        }
                    });
        } else {
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

}
