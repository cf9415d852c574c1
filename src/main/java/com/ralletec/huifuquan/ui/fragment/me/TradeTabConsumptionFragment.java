/*
 * Shows the signed-in account's consumption records one page at a time in a pull-to-refresh list.
 * createView sets up the list and requests page 1. The refresh gesture and a tap on the empty view
 * reset currentPage to 1, and the adapter's load-more callback raises it until totalPages is
 * reached. loadData tags each request with the page it asked for and ignores a reply once
 * currentPage has moved on. A failed later page rolls currentPage back so the same page is
 * retried.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.TradingRecordAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.me.TRConsumption;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class TradeTabConsumptionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    private TradingRecordAdapter adapter;
    /**
     * Backs the adapter when it is created. After that, page 1 results replace the adapter's data
     * through setNewData, and later pages are appended with addData.
     */
    private ArrayList<TRConsumption> records = new ArrayList<>();
    /**
     * The 1-based page to request next. It is raised before a load-more request and lowered again
     * if that request fails.
     */
    private int currentPage = 1;
    /**
     * The page count from the last successful reply. It starts at 1, so load more ends at once
     * until a reply says there are more pages.
     */
    private int totalPages = 1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_trade_tab_consumption, container, false);
        ButterKnife.bind(this, view);
        initRecyclerView();
        loadData();
        return view;
    }

    /**
     * Requests currentPage. Without a token it stops the indicators, shows a toast and sends no request.
     */
    private void loadData() {
        if (hasToken()) {
            // Capturing the requested page lets the callbacks spot stale replies. For example, if
            // a refresh sets currentPage to 1 while page 3 is in flight, the page 3 reply sees 3
            // != 1 and is dropped.
            final int page = currentPage;
            ServiceFactory.getInstance().getAccountApi()
                    .getTrConsumptions(UserUtils.getCurrentAccess(), currentPage)
                    .enqueue(new Callback<ApiPageResult<TRConsumption>>() {
                        @Override
                        public void onResponse(Call<ApiPageResult<TRConsumption>> call, Response<ApiPageResult<TRConsumption>> response) {
                            if (page != currentPage) {
                                return;
                            }
                            hideProgress();
                            mRefreshView.setRefreshing(false);
                            ApiPageResult<TRConsumption> result = response.body();
                            if (response.isSuccessful() && result != null) {
                                totalPages = result.getPages();
                                // A null or empty later page ends load more; page 1 always
                                // replaces the list.
                                if (currentPage == 1 || result.getData() != null && !result.getData().isEmpty()) {
                                    if (currentPage > 1) {
                                        adapter.addData(result.getData());
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.setNewData(result.getData());
                                    }
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            } else {
                                // Only a load-more page is rolled back. After page 3 fails,
                                // currentPage returns to 2, so the next load-more request asks for
                                // page 3 again. A failed page 1 leaves the current list as it is.
                                if (page > 1) {
                                    currentPage -= 1;
                                    adapter.loadMoreFail();
                                }
                                ToastUtils.showShortToastRes(R.string.get_data_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiPageResult<TRConsumption>> call, Throwable t) {
                            if (page != currentPage) {
                                return;
                            }
                            hideProgress();
                            mRefreshView.setRefreshing(false);
                            if (page > 1) {
                                currentPage -= 1;
                                adapter.loadMoreFail();
                            }
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    });
        } else {
            hideProgress();
            mRefreshView.setRefreshing(false);
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views, and before loadData, whose
     * callbacks use adapter.
     */
    private void initRecyclerView() {
        mRefreshView.setOnRefreshListener(TradeTabConsumptionFragment.this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new TradingRecordAdapter(records);
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting defers the page change to a later main-thread pass instead of running it
                // inside the adapter's load-more callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Fetch the next page until the last one has been loaded
                        if (currentPage >= totalPages) {
                            // For example, with totalPages 3 and currentPage 3 the adapter is told
                            // there is nothing more; with currentPage 2, the page becomes 3 and
                            // page 3 is requested.
                            adapter.loadMoreEnd();
                        } else {
                            currentPage += 1;
                            loadData();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadData();
    }

    /**
     * Unlike a swipe refresh, which shows its own spinner, a retry from the empty view shows a
     * progress indicator, and loadData hides it again when it finishes.
     */
    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        currentPage = 1;
        loadData();
    }
}
