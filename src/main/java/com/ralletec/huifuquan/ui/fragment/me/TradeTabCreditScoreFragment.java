/*
 * Shows the current account's credit score records in a pull-to-refresh list that loads more pages
 * as it scrolls. createView binds the views, builds the adapter and requests page 1. pageIndex and
 * totalPages are shared by the refresh, empty-view and load-more triggers and the network
 * callbacks. Refresh and empty-view clicks reset pageIndex to 1, and load-more increments it
 * before calling loadData. Each callback drops a response whose captured page no longer matches
 * pageIndex, and a failed later page rolls pageIndex back so the next load-more retries it.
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
import com.ralletec.huifuquan.adapter2.CreditScoreAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.me.TRCreditScore;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class TradeTabCreditScoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    private CreditScoreAdapter adapter;
    private ArrayList<TRCreditScore> scores = new ArrayList<>();
    /**
     * pageIndex is 1-based and names the page most recently requested; totalPages holds the page
     * count from the last successful response.
     */
    private int pageIndex = 1;
    private int totalPages = 1;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View rootFragmentView = inflater.inflate(R.layout.fragment_trade_tab_credit_score, container, false);
        ButterKnife.bind(this, rootFragmentView);
        // initViews must run before loadData, because the response callbacks use the adapter it
        // creates.
        initViews();
        loadData();
        return rootFragmentView;
    }


    private void loadData() {

        // Without a token no request is made; the indicators stop and a message is shown.
        if (hasToken()) {
            // Captured so late responses can be recognised: if page 3 is pending and a refresh
            // sets pageIndex to 1, the page-3 reply sees 3 != 1 and is discarded instead of
            // appending to the fresh list.
            final int requestPage = pageIndex;
            Call<ApiPageResult<TRCreditScore>> call = ServiceFactory.getInstance().getAccountApi().getTrCreditScores(UserUtils.getCurrentAccess(), pageIndex);
            call.enqueue(new Callback<ApiPageResult<TRCreditScore>>() {
                @Override
                public void onResponse(Call<ApiPageResult<TRCreditScore>> call, Response<ApiPageResult<TRCreditScore>> response) {
                    if (requestPage != pageIndex) {
                        return;
                    }
                    mRefreshView.setRefreshing(false);
                    hideProgress();
                    ApiPageResult<TRCreditScore> result = response.body();
                    if (response.isSuccessful() && result != null) {
                        // Updated on every successful reply; the load-more listener compares
                        // pageIndex against it.
                        totalPages = result.getPages();
                        if (pageIndex == 1 || result.getData() != null && !result.getData().isEmpty()) {
                            // Page 1 replaces the list and later pages append to it. An empty or
                            // missing data list on a later page ends load-more.
                            if (pageIndex > 1) {
                                adapter.addData(result.getData());
                                adapter.loadMoreComplete();
                            } else {
                                adapter.setNewData(result.getData());
                            }
                        } else {
                            adapter.loadMoreEnd();
                        }
                    } else {
                        // Rollback example: page 2 fails, pageIndex drops from 2 to 1, and the
                        // next load-more raises it back to 2. A failed page 1 leaves pageIndex at
                        // 1.
                        if (requestPage > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        }
                        ToastUtils.showShortToastRes(R.string.get_data_failed);
                    }
                }

                @Override
                public void onFailure(Call<ApiPageResult<TRCreditScore>> call, Throwable t) {
                    if (requestPage != pageIndex) {
                        return;
                    }
                    hideProgress();
                    mRefreshView.setRefreshing(false);
                    // Same rollback as an unsuccessful response, so a network error on a later
                    // page can also be retried by load-more.
                    if (requestPage > 1) {
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showShortToastRes(R.string.get_tr_credit_score_failed);
                }
            });
        } else {
            hideProgress();
            mRefreshView.setRefreshing(false);
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }





    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // The progress shown here is hidden by whichever callback or branch of loadData finishes.
        pageIndex = 1;
       loadData();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData();
    }

    private void initViews() {
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // The adapter is built around the scores list, which starts empty until page 1 arrives.
        adapter = new CreditScoreAdapter(scores);
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check and the request are posted to the RecyclerView's queue, so they run
                // after the adapter's load-more callback has returned.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With totalPages 3, pageIndex 3 ends load-more, while pageIndex 2 becomes
                        // 3 and fetches that page.
                        if (pageIndex >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            pageIndex++;
                            loadData();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

}
