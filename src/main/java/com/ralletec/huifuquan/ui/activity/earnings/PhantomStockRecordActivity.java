/*
 * Shows a paged list of phantom stock records for the current access token, together with a total
 * that the caller passes in through start. mCurrentPage and mTotalPages are shared between
 * pull-to-refresh, load-more, the empty-view retry and token refresh. Refresh and an empty-view
 * tap reset to page 1, load-more advances one page, and a failed later page steps back. A 407 code
 * starts a token refresh tagged TYPE_RECORD, and onTokenRefreshed reloads the current page for
 * that signal.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.PhantomStockAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.earnings.PhantomStock;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 幻影股记录
 */
public class PhantomStockRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Distinct from the stock screen's 0, so onTokenRefreshed here reacts only to a refresh
     * started by this screen.
     */
    private static final int TYPE_RECORD = 1;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_year_month)
    TextView mTvYearMonth;
    @BindView(R.id.tv_got_stock_amount)
    TextView mTvGotStockAmount;
    @BindView(R.id.tv_total_stock_earnings)
    TextView mTvTotalStockEarnings;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    private ArrayList<PhantomStock> mRecords = new ArrayList<>();
    private PhantomStockAdapter mAdapter;
    private int mCurrentPage = 1;
    private int mTotalPages = 1;

    /**
     * The string is stored under extra_stock_amount, and initViews shows it unchanged in
     * mTvTotalStockEarnings.
     */
    public static void start(Context context, String totalStockAmount) {
        Intent intent = new Intent(context, PhantomStockRecordActivity.class);
        intent.putExtra("extra_stock_amount", totalStockAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must come before initViews, which reads the bound views and the intent extra.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phantom_stock_record);
        ButterKnife.bind(this);
        initViews();
        showProgressRes(R.string.loading);
        loadData();
    }


    /**
     * Only the record list is loaded, and load-more also goes through here.
     */
    private void loadData() {
        loadRecordList();
    }

    private void loadRecordList() {
        ServiceFactory.getInstance().getProfileApi()
                .getPhantomStockRecords(UserUtils.getCurrentAccess(), mCurrentPage)
                .enqueue(new Callback<ApiPageResult<PhantomStock>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<PhantomStock>> call, Response<ApiPageResult<PhantomStock>> response) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);

                        // Page 1 replaces the adapter data and later pages append; mTotalPages is
                        // updated on each 200 response.
                        ApiPageResult<PhantomStock> body = response.body();
                        if (response.isSuccessful() && null != body) {
                            if (body.getCode() == 200) {
                                mTotalPages = body.getPages();
                                ArrayList<PhantomStock> records = body.getData();
                                // A null or empty first page clears the list; a null or empty
                                // later page ends load-more.
                                if (records != null && !records.isEmpty()) {
                                    if (mCurrentPage > 1) {
                                        mAdapter.addData(records);
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.setNewData(records);
                                    }
                                } else if (mCurrentPage > 1) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.setNewData(new ArrayList<PhantomStock>());
                                }
                            } else if (body.getCode() == 407){
                                // A 407 keeps the page and footer unchanged until the token is
                                // refreshed and the list is retried.
                                refreshToken(TYPE_RECORD);
                            } else {
                                // Other codes show a toast and step a later page back, for example
                                // from 2 to 1, so that load-more requests it again.
                                ToastUtils.showShortToastRes(R.string.get_data_failed);
                                if (mCurrentPage > 1) {
                                    mCurrentPage--;
                                    mAdapter.loadMoreFail();
                                }
                            }
                        } else {
                            // An unsuccessful HTTP status or an empty body only shows a toast; the
                            // page number and footer stay as they are.
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<PhantomStock>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // A network failure rolls back a later page and marks load-more as failed;
                        // a failure on the first page only shows a toast.
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mAdapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.phantom_stock_record);
        mTvTotalStockEarnings.setText(getIntent().getStringExtra("extra_stock_amount"));
        initRecyclerView();
    }
    private void initRecyclerView() {
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
                getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        mAdapter = new PhantomStockAdapter(mRecords);
        mAdapter.setEmptyView(createEmptyView("暂无红包记录", R.mipmap.icon_shops_list_empty));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the load-more callback returns. With mCurrentPage 3 and
                        // mTotalPages 3 it ends the footer; otherwise it advances one page and
                        // loads it.
                        if (mCurrentPage >= mTotalPages) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mCurrentPage++;
                            loadData();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // Unlike the stock screen, this retry restarts from page 1.
        mCurrentPage = 1;
        loadRecordList();
    }

    @Override
    protected void onTokenRefreshed(int signal) {
        if (signal == TYPE_RECORD) {
            loadRecordList();
        }
    }



    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, so the loaded page replaces the current data.
        mCurrentPage = 1;
        loadRecordList();
    }
}
