/*
 * Lists the merchant's trading records page by page in a RecyclerView with pull-to-refresh and
 * load-more. Every fetch goes through loadRecords, which requests page mPage with the current
 * access token. Refresh, an empty-view tap and any later resume reset mPage to 1, while load-more
 * raises it by one. The response callback replaces the list for page 1 and appends rows for later
 * pages. When a later page comes back empty or fails, mPage steps back so the same page is
 * requested again. mTotalPages, updated from each successful response, caps how far load-more
 * goes.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter3.MerchantTradingRecordAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.merchant.MerchantTradingRecord;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class MerchantTradingRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    /**
     * Page numbers start at 1; mPage holds the page last requested, not the page last received.
     */
    private int mPage = 1;
    /**
     * Starts at 1 so that, before any response arrives, load-more ends at once instead of asking
     * for page 2.
     */
    private int mTotalPages = 1;
    private ArrayList<MerchantTradingRecord> mRecords = new ArrayList<MerchantTradingRecord>();
    private MerchantTradingRecordAdapter mAdapter;
    /**
     * Skips the reload on the first onResume, since onCreate has already started the page-1
     * request.
     */
    private boolean mFirstLoad = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_trading_record);
        ButterKnife.bind(this);
        initViews();
        showProgressRes(R.string.loading);
        loadRecords();
    }

    private void loadRecords() {
        ServiceFactory.getInstance().getShopApi()
                .listTradingRecords(UserUtils.getCurrentAccess(), mPage)
                .enqueue(new Callback<ApiPageResult<MerchantTradingRecord>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<MerchantTradingRecord>> call, Response<ApiPageResult<MerchantTradingRecord>> response) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        if (response.isSuccessful() && response.body() != null) {
                            ApiPageResult<MerchantTradingRecord> result = response.body();
                            // The total is taken even when this page comes back empty, so the
                            // load-more bound follows the server.
                            mTotalPages = result.getPages();
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                // Example: with mPage 2, the new rows go after page 1's rows and
                                // the load-more footer resets; with mPage 1, the list is replaced,
                                // which is how a refresh discards old rows.
                                if (mPage > 1) {
                                    mAdapter.addData(result.getData());
                                    mAdapter.loadMoreComplete();
                                } else {
                                    mAdapter.setNewData(result.getData());
                                }
                            } else {
                                rollbackLoadMore();
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            rollbackLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<MerchantTradingRecord>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        rollbackLoadMore();
                    }
                });
    }

    /**
     * Only load-more pages are rolled back, so a page-1 failure leaves mPage at 1. Example: page 3
     * fails, mPage drops to 2 and the footer shows a failure, so the next load-more raises it to 3
     * again.
     */
    private void rollbackLoadMore() {
        if (mPage > 1) {
            mPage -= 1;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes reload from page 1.
        if (!mFirstLoad) {
            mPage = 1;
            loadRecords();
        } else {
            // The first resume only clears the flag; every resume after it reloads.
            mFirstLoad = false;
        }
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.trading_record));
        mRefreshView.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MerchantTradingRecordAdapter(mRecords);
        // The adapter shows this view while it holds no rows.
        mAdapter.setEmptyView(createEmptyView());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check and the request run in a posted Runnable, so they happen after
                // the adapter's load-more callback returns rather than inside it.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with 3 total pages, at mPage 3 the footer shows that the data
                        // has ended; at mPage 2, page 3 is requested.
                        if (mPage >= mTotalPages) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mPage += 1;
                            loadRecords();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onEmptyViewClick() {
        // Resets to page 1 so the response replaces the list instead of appending to it.
        mPage = 1;
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh also resets to page 1; the response clears the spinner through
        // setRefreshing(false).
        mPage = 1;
        loadRecords();
    }
}
