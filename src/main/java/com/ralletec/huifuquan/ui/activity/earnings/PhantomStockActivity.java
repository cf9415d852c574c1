/*
 * Shows the signed-in user's phantom stock screen, made of a summary block filled by one request
 * and a paged record list filled by another, both keyed by the current access token. The list
 * pages through mCurrentPage and mTotalPages, which pull-to-refresh, load-more, error rollback and
 * token refresh all share. Pull-to-refresh and token refresh reload only the list. The initial
 * load, load-more and an empty-view tap also re-request the summary. A response code of 407 calls
 * refreshToken with TYPE_STOCK, and onTokenRefreshed retries the list when it is handed that
 * signal.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.PhantomStockAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.MyPhantomStockMessageBean;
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
 * 幻影股
 */

public class PhantomStockActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Signal passed to refreshToken and checked in onTokenRefreshed, so that a token refresh
     * retries the record list; the record screen uses 1 for its own list.
     */
    private static final int TYPE_STOCK = 0;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    @BindView(R.id.tv_stock_amount)
    TextView tv_stock_amount;
    /**
     * Set in createHeaderView from the inflated header layout rather than by ButterKnife, and
     * written by the summary callback.
     */
    private TextView mTvYesterdayPlatformTradingAmount;
    private TextView mTvMyPhantomStockAmount;
    private ArrayList<PhantomStock> mPhantomStocks = new ArrayList<>();
    private PhantomStockAdapter mAdapter;
    /**
     * Holds the stock count from the last successful summary response and stays 0 until one
     * arrives.
     */
    private long mStockAmount = 0;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_red_back_earnings)
    TextView tv_red_back_earnings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before initView, which uses the bound views. The progress shown
        // here is hidden only by the list callbacks, not by the summary ones.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phantom_stock);
        ButterKnife.bind(this);
        initView();
        showProgressRes(R.string.loading);
        loadData();
    }

    /**
     * mCurrentPage is the 1-based page of the latest list request, and mTotalPages is the page
     * count the server last reported. Load-more compares the two, and a failed later page steps
     * mCurrentPage back.
     */
    private int mTotalPages = 1;
    private int mCurrentPage = 1;

    /**
     * Starts the summary and list requests together; their callbacks run independently and may
     * complete in either order.
     */
    private void loadData() {
        loadStockMessage();
        loadStockList();
    }

    /**
     * Requests page mCurrentPage. Page 1 replaces the adapter data, while later pages append and
     * settle the load-more footer as complete, ended or failed.
     */
    private void loadStockList() {
        ServiceFactory.getInstance().getProfileApi()
                .getPhantomStockRecords(UserUtils.getCurrentAccess(), mCurrentPage)
                .enqueue(new Callback<ApiPageResult<PhantomStock>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<PhantomStock>> call, Response<ApiPageResult<PhantomStock>> response) {
                        // Any response ends the initial progress and the swipe spinner before the
                        // body is checked.
                        hideProgress();
                        mRefreshView.setRefreshing(false);

                        ApiPageResult<PhantomStock> body = response.body();
                        if (response.isSuccessful() && null != response.body()) {
                            ApiPageResult<PhantomStock> result = response.body();
                            if (result.getCode() == 200) {
                                // mTotalPages is refreshed on each 200 response, so load-more
                                // always compares against the latest page count.
                                mTotalPages = body.getPages();
                                ArrayList<PhantomStock> stocks = body.getData();
                                // A null or empty first page clears the list; a null or empty
                                // later page ends load-more.
                                if (stocks != null && !stocks.isEmpty()) {
                                    if (mCurrentPage > 1) {
                                        mAdapter.addData(stocks);
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.setNewData(stocks);
                                    }
                                } else if (mCurrentPage > 1) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.setNewData(new ArrayList<PhantomStock>());
                                }
                            } else if (result.getCode() == 407){
                                // A 407 leaves the page and footer unchanged and hands the retry
                                // to the token refresh flow.
                                refreshToken(TYPE_STOCK);
                            } else {
                                ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                                failStockPage();
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            failStockPage();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<PhantomStock>> call, Throwable t) {
                        // A network failure on a later page rolls the page back so the next
                        // load-more retries it; for example, page 3 failing sets mCurrentPage to
                        // 2. A failure on the first page only shows a toast.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        if (mCurrentPage > 1) {
                            mCurrentPage--;
                            mAdapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    /**
     * Fills the summary views. A failure, a non-200 code or null data is ignored and leaves the
     * earlier values in place.
     */
    private void loadStockMessage() {
        ServiceFactory.getInstance().getProfileApi()
                .getPhantomStockMessage(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<MyPhantomStockMessageBean>>() {
                    @Override
                    public void onResponse(Call<ApiResult<MyPhantomStockMessageBean>> call, Response<ApiResult<MyPhantomStockMessageBean>> response) {
                        if (response.isSuccessful() && null != response.body() && response.body().getCode() == 200) {
                            MyPhantomStockMessageBean data = response.body().getData();
                            if (data != null) {
                                mTvYesterdayPlatformTradingAmount.setText(data.getDayAmount());
                                // The stock count appears twice with a unit suffix, once without a
                                // space and once with one, and as a bare number in
                                // tv_total_amount.
                                mTvMyPhantomStockAmount.setText(data.getStockAmount() + "个");
                                tv_stock_amount.setText(data.getStockAmount() + " 个");
                                mStockAmount = data.getStockAmount();
                                tv_total_amount.setText(mStockAmount + "");
                                tv_red_back_earnings.setText(data.getTradingAmount());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<MyPhantomStockMessageBean>> call, Throwable t) {
                    }
                });
    }

    /**
     * Undoes the increment made by load-more so the same page is requested again; page 1 needs no
     * rollback.
     */
    private void failStockPage() {
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onTokenRefreshed(int signal) {
        // Only the list is retried; any other signal is ignored here.
        if (signal == TYPE_STOCK) {
            loadStockList();
        }
    }

    /**
     * Sets the title and swipe listener, gives the list a vertical layout with a divider, and
     * builds the adapter over mPhantomStocks with an empty view and a load-more listener. It then
     * creates the header views and attaches the adapter.
     */
    private void initView() {
        mTopBar.setTopbarTitle(getString(R.string.phantom_stock));
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
                getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        mAdapter = new PhantomStockAdapter(mPhantomStocks);
        mAdapter.setEmptyView(createEmptyView("暂无红包记录", R.mipmap.icon_shops_list_empty));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check runs in a posted Runnable after the load-more callback returns.
                // With mCurrentPage 1 and mTotalPages 3 it requests page 2 through loadData, which
                // also refreshes the summary. With mCurrentPage 2 and mTotalPages 2 the footer
                // shows the end.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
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
        createHeaderView();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onEmptyViewClick() {
        // Retries from the empty view without resetting mCurrentPage, reloading both the summary
        // and that page.
        showProgressRes(R.string.loading);
        loadData();
    }

    /**
     * Inflates the header against the list without attaching it, and wires the more-record view,
     * looked up in the activity layout, to open PhantomStockValidActivity. It then caches the two
     * summary text views from the header.
     */
    private View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_phantom_stock, mRecyclerView, false);
        View tvMoreRecord = findViewById(R.id.tv_more_record);
        tvMoreRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhantomStockActivity.this, PhantomStockValidActivity.class));
            }
        });
        mTvYesterdayPlatformTradingAmount = (TextView) headerView.findViewById(R.id.tv_yesterday_platform_trading_amount);
        mTvMyPhantomStockAmount = (TextView) headerView.findViewById(R.id.tv_my_phantom_stock_amount);
        return headerView;
    }

    /**
     * Resets to page 1 and reloads only the list; the summary is not re-requested.
     */
    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        loadStockList();
    }
}
