/*
 * Shows a paged, pull-to-refresh list of the shops returned for the member id supplied by the host
 * MemberInfoActivity. createView binds the views, sets up the adapter in initViews, then requests
 * page 1. Further requests come from pull-down refresh, the empty-view click and the adapter's
 * load-more callback. All of these share page and totalPages: page is set or advanced before
 * requestData runs. Its callbacks read page to choose between replacing and appending, and they
 * step page back when a later page fails.
 */
package com.ralletec.huifuquan.ui.fragment.member;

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
import com.ralletec.huifuquan.adapter2.RecommendShopAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.me.RecommendShop;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.me.MemberInfoActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class MemberTabRecommendShopsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page numbers start at 1, and a response for this page replaces the shop list rather than
     * extending it.
     */
    private static final int FIRST_PAGE = 1;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private RecommendShopAdapter adapter;
    /**
     * Backing list given to the adapter at construction; later updates go through setNewData and
     * addData.
     */
    private ArrayList<RecommendShop> shops = new ArrayList<>();
    /**
     * Page of the latest request; load-more raises it first, and a failed request lowers it again
     * so the same page is retried.
     */
    private int page = FIRST_PAGE;
    /**
     * Page count from the last code-200 response; until one reports more than 1, load-more ends at
     * once.
     */
    private int totalPages = FIRST_PAGE;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_member_tab_shops, container, false);
        // Views must be bound before initViews touches them.
        ButterKnife.bind(this, view);
        initViews();
        requestData();
        return view;
    }

    /**
     * Asks for the current page of shops for the member id from the host activity; the cast fails
     * if the host is not a MemberInfoActivity.
     */
    private void requestData() {
        ServiceFactory.getInstance().getAccountApi().getRecommendedShopsByMember(((MemberInfoActivity) getActivity()).getMemberId(), page).enqueue(new Callback<ApiPageResult<RecommendShop>>() {
            @Override
            public void onResponse(Call<ApiPageResult<RecommendShop>> call, Response<ApiPageResult<RecommendShop>> response) {
                hideProgress();
                // Whatever the outcome, the refresh spinner is stopped.
                mRefreshView.setRefreshing(false);
                ApiPageResult<RecommendShop> result = response.body();
                if (response.isSuccessful() && result != null) {
                    if (result.getCode() == 200) {
                        // The count is saved first so the next load-more compares against it.
                        totalPages = result.getPages();
                        ArrayList<RecommendShop> datas = result.getData();
                        // Null or empty data on a later page leaves the shown shops unchanged.
                        if (page == FIRST_PAGE || datas != null && !datas.isEmpty()) {
                            // Later pages append; page 1 replaces, so a refresh returning 2 shops
                            // shows only those 2.
                            if (page > FIRST_PAGE) {
                                adapter.addData(datas);
                            } else {
                                adapter.setNewData(datas);
                            }
                        }
                        // Only load-more requests, which are always past page 1, close the
                        // footer's loading state.
                        if (page > FIRST_PAGE) {
                            adapter.loadMoreComplete();
                        }
                    } else if (result.getCode() == 407) {
                        // On code 407 page stays as it is; refreshToken from the base class
                        // receives FIRST_PAGE.
                        refreshToken(FIRST_PAGE);
                    } else if (page > FIRST_PAGE) {
                        // Reverts the load-more increment: a failed page 4 sets page back to 3, so
                        // the next scroll asks for 4 again.
                        page--;
                        adapter.loadMoreFail();
                    }
                } else {
                    // An HTTP error or missing body rolls back a later page first, then toasts for
                    // any page.
                    if (page > FIRST_PAGE) {
                        page--;
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<RecommendShop>> call, Throwable t) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                // On network or parsing failure a later page rolls back silently; only page 1
                // shows a toast.
                if (page > FIRST_PAGE) {
                    page--;
                    adapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }

    private void initViews() {
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, R.color.divide_line_color, 1, 0, 0));
        adapter = new RecommendShopAdapter(shops);
        // Displayed by the adapter while no shops are loaded.
        adapter.setEmptyView(createEmptyView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check is posted so it runs after the current RecyclerView pass instead
                // of inside the adapter callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With totalPages 2 and page 2 the footer shows the end; with page 1, page
                        // becomes 2 and is fetched.
                        if (page >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            requestData();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onEmptyViewClick() {
        // Each callback calls hideProgress, which closes this indicator.
        showProgressRes(R.string.loading);
        page = FIRST_PAGE;
        requestData();
    }

    @Override
    // 下拉刷新
    public void onRefresh() {
        // Going back to page 1 makes the response replace the list.
        page = FIRST_PAGE;
        requestData();
    }

}
