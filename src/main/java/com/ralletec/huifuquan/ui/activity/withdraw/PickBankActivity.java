/*
 * Shows the list of banks fetched from the profile API and lets the user pick one. onCreate binds
 * views, builds the list and adapter, then shows a progress dialog and starts the request, and a
 * successful reply replaces the adapter's data. A 407 reply asks the base class to refresh the
 * token, and onTokenRefreshed repeats the request. Tapping a row posts a BankEvent with that bank
 * on the bus and closes the screen, so the choice reaches whichever subscriber listens for
 * BankEvent.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.withdraw.BankPickAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.withdraw.Bank;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.BankEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class PickBankActivity extends BaseActivity {

    /**
     * Created in initRecyclerView, which runs before the request starts, so it exists when
     * onResponse calls setNewData on it.
     */
    private BankPickAdapter adapter;
    /**
     * Passed to refreshToken and handed back to onTokenRefreshed. This class makes only one kind
     * of request, so onTokenRefreshed does not check the code.
     */
    private static final int requestCode = 1;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Starts as the adapter's empty backing list; a successful load swaps in the server list
     * through setNewData.
     */
    private ArrayList<Bank> banks = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_bank);
        ButterKnife.bind(this);
        // initTopBar also builds the RecyclerView and adapter, so it has to run before loadData.
        initTopBar();
        showProgressRes(R.string.loading);
        loadData();
    }

    private void loadData() {
        requestBankList();
    }

    private void requestBankList() {
        ServiceFactory.getInstance().getProfileApi().getBankList(UserUtils.getCurrentAccess()).enqueue(new Callback<ApiResult<ArrayList<Bank>>>() {
            @Override
            public void onResponse(Call<ApiResult<ArrayList<Bank>>> call, Response<ApiResult<ArrayList<Bank>>> response) {
                // Dismissed on every reply, including the 407 case before the retry.
                hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<ArrayList<Bank>> apiResult = response.body();
                    // Code 200 fills the list, 407 triggers a token refresh with no toast, and any
                    // other code shows the failure toast.
                    if (apiResult.getCode() == 200) {
                        ArrayList<Bank> bankArrayList = apiResult.getData();
                        // A 200 reply with null data leaves the list empty and shows no toast.
                        if (bankArrayList != null) {
                            adapter.setNewData(bankArrayList);
                        }
                    } else if (apiResult.getCode() == 407) {
                        // access token expired
                        refreshToken(requestCode);
                    } else {
                        ToastUtils.showShortToastRes(R.string.fetch_bank_list_data_failed);
                    }
                } else {
                    ToastUtils.showShortToastRes(R.string.fetch_bank_list_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiResult<ArrayList<Bank>>> call, Throwable t) {
                hideProgress();
                ToastUtils.showShortToastRes(R.string.fetch_bank_list_data_failed);
            }
        });
    }

    @Override
    protected void onTokenRefreshed(int code) {
        // Repeats the list request after a refresh; no progress dialog is shown for the retry.
        requestBankList();
    }

    private void initTopBar() {
        mTopBar.setTopbarTitle(R.string.hint_pick_bank);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Vertical list, not reversed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        int margin = 0;
        // Both trailing margin arguments take the local margin of 0.
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, margin,
                margin));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the activity's adapter field through PickBankActivity.this,
                // because the callback parameter of the same name hides that field.
                Bank bank = (Bank) PickBankActivity.this.adapter.getItem(position);
                // The picked bank leaves this screen only through the bus event; no activity
                // result is set.
                InstanceHolder.getInstance().post(new BankEvent(bank));
                finish();
            }
        });
        adapter = new BankPickAdapter(banks);
        mRecyclerView.setAdapter(adapter);
    }


}
