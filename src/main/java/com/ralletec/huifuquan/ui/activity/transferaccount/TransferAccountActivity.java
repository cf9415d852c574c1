/*
 * Shows the current user's withdraw accounts in a two-column grid under a header that holds their
 * total balance, with entries to member search and to the transfer record. onCreate builds the
 * grid and header first. loadAccounts then fetches the accounts, drops those with role 11, hands
 * the rest to the adapter and sums their amounts into totalAmount. It then posts to handler, which
 * formats totalAmount into the header's money view. A ReBackEvent on the bus closes the screen.
 */
package com.ralletec.huifuquan.ui.activity.transferaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.accountlist.WithdrawAccountSummaryAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.event.bus.ReBackEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TransferAccountActivity extends BaseActivity {
    /**
     * Taken from the inflated header in initViews rather than bound, so it is null
     * until that method has run.
     */
    TextView moneyView;


    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;


    @BindView(R.id.lay_search)
    LinearLayout lay_search;

    /**
     * Sum of the amounts of the accounts shown in the grid; it is written by the response callback
     * and read only by handler.
     */
    double totalAmount=0;
    private List<WithdrawAccount> withdrawAccounts;
    private WithdrawAccountSummaryAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_account);
        ButterKnife.bind(this);
        initViews();
        loadAccounts();
    }

    public void initViews() {
        mTopBar.setTopbarTitle("转账");
        mTopBar.setRightTitle("转账记录", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(getActivityContext(),TransferAccountRecordActivity.class));
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The list is still unset here; the grid gets its data later through setNewData.
        adapter = new WithdrawAccountSummaryAdapter(withdrawAccounts);
        adapter.setEnableLoadMore(false);

        // The header is inflated against the grid without being attached, then given to the
        // adapter, which places it above the account items.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_component_of_earnings, mRecyclerView, false);
        moneyView= (TextView) headerView.findViewById(R.id.tv_money);

        adapter.addHeaderView(headerView);

        mRecyclerView.setAdapter(adapter);

        lay_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(TransferAccountActivity.this,SearchUserActivity.class));
            }
        });


    }
    private void loadAccounts() {
        showProgressRes(R.string.loading);
        ServiceFactory.getInstance().getProfileApi().getWithdrawAccounts(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<ArrayList<WithdrawAccount>>>() {
                    @Override
                    public void onResponse(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Response<ApiResult<ArrayList<WithdrawAccount>>> response) {
                        // The progress indicator is hidden first so that every response path,
                        // including the early returns, closes it.
                        hideProgress();
                        Log.e("TestAccount",String.valueOf(response.body()));
                        // A non-success status, a missing body, a code other than 200, or an empty
                        // or missing list all end the same way: a failure toast, with the grid and
                        // total keeping what they showed.
                        if (!response.isSuccessful() || response.body() == null) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            return;
                        }
                        ApiResult<ArrayList<WithdrawAccount>> accountsResult = response.body();
                        if (accountsResult.getCode() != 200) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            return;
                        }

                        if (accountsResult.getData() == null || accountsResult.getData().isEmpty()) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            return;
                        }

                        if (accountsResult.getCode() == 200) {
                            ArrayList<WithdrawAccount> accounts = accountsResult.getData();
                            List<WithdrawAccount> temp=new ArrayList<WithdrawAccount>();
                            // Reset before summing so that a second load does not add onto the
                            // previous total.
                            totalAmount=0;
                            // Example: amounts 10.5 with role 3, 20 with role 11 and 4.25 with
                            // role 5 leave two items in the grid and a total of 14.75.
                            for (int i = 0; i < accounts.size(); i++) {
                                if (accounts.get(i).getRoleId()== 11) {//角色为11的账户不放到adapter，也不计入总额
                                    continue;
                                }
                                temp.add(accounts.get(i));
                                totalAmount=totalAmount+accounts.get(i).getAmount();
                            }

                            // setNewData replaces the grid's items rather than appending to them,
                            // and the message then redraws the total from the new sum.
                            adapter.setNewData(temp);
                            handler.sendEmptyMessage(0);
                        } else {
                            ToastUtils.showShortToast(accountsResult.getMessage() == null ? getString(R.string.fetch_data_failed) : accountsResult.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<ArrayList<WithdrawAccount>>> call, Throwable t) {
                        // A network failure only shows a toast; the grid and total stay unchanged.
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        hideProgress();
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Formats totalAmount into the header whatever the message's what value is.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // An exact zero shows as plain 0 rather than going through the decimal format.
            if (totalAmount==0){
                moneyView.setText("0");
            }else {
                // The #.00 pattern writes two decimals but no leading zero, so 1234.5 becomes
                // 1234.50 and 0.5 becomes .50; the check below turns the latter into 0.50.
                DecimalFormat decimalFormat=new DecimalFormat("#.00");
                String temp=decimalFormat.format(totalAmount);
                if (temp.indexOf(".")==0){
                    temp="0"+temp;
                }
                moneyView.setText(temp);
            }
            return false;
        }
    });

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Subscribe
    public void onReBackEvent(ReBackEvent event){
        finish();
    }
}
