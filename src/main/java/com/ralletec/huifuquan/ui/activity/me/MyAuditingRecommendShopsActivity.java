/*
 * Shows the user's recommended shops in a pull-to-refresh list that loads further pages on demand.
 * loadShops fetches the page held in mCurrentPage. On a 200 result it replaces the rows for page 1
 * or appends them for later pages. Swipe refresh and empty-view taps reset to page 1, and the
 * adapter's load-more callback advances the page. A failed later page steps mCurrentPage back so
 * the next load-more asks for it again. A 407 code asks the base class to refresh the token, after
 * which onTokenRefreshed may reload.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.RecommendShopAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.me.RecommendShop;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class MyAuditingRecommendShopsActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RecommendShopAdapter mAdapter;
    /**
     * The adapter starts on this empty list; rows later arrive through setNewData and addData.
     */
    private ArrayList<RecommendShop> mShops = new ArrayList<>();
    private static final int DEFAULT_PAGE = 1;
    /**
     * Holds the page last requested; it is raised before the request is sent, not after it
     * succeeds.
     */
    private int mCurrentPage = DEFAULT_PAGE;
    /**
     * Starts at 1, so until a 200 result reports the page count, load-more ends right after page
     * 1.
     */
    private int mTotalPages = DEFAULT_PAGE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auditing_recommend_shops);
        ButterKnife.bind(this);

        initViews();
        loadShops();
    }

    private void loadShops() {
        // Without a token no request is sent, so both spinners are stopped here instead of in a
        // callback.
        if (hasToken()) {
            ServiceFactory.getInstance().getAccountApi()
                    .getRecommendShopsAlt(UserUtils.getCurrentAccess(), mCurrentPage)
                    .enqueue(new Callback<ApiPageResult<RecommendShop>>() {
                        @Override
                        public void onResponse(Call<ApiPageResult<RecommendShop>> call, Response<ApiPageResult<RecommendShop>> response) {
                            // Both spinners are stopped before any branch runs, so every response,
                            // 407 included, leaves them off.
                            hideProgress();
                            mRefreshView.setRefreshing(false);

                            ApiPageResult<RecommendShop> pageResult = response.body();
                            if (response.isSuccessful() && pageResult != null) {
                                // mTotalPages is updated from every 200 result, even when its list
                                // is empty. A null or empty page 1 clears the rows.
                                if (pageResult.getCode() == 200) {
                                    mTotalPages = pageResult.getPages();
                                    ArrayList<RecommendShop> shops = pageResult.getData();
                                    if (shops != null && !shops.isEmpty()) {
                                        // Example: page 2 appends to the rows of page 1, while
                                        // page 1 replaces whatever was shown.
                                        if (mCurrentPage > DEFAULT_PAGE) {
                                            mAdapter.addData(shops);
                                        } else {
                                            mAdapter.setNewData(shops);
                                        }
                                    } else if (mCurrentPage == DEFAULT_PAGE) {
                                        mAdapter.setNewData(new ArrayList<RecommendShop>());
                                    }
                                    // Only a load-more request is waiting on the adapter's footer,
                                    // so page 1 does not report completion.
                                    if (mCurrentPage > DEFAULT_PAGE) {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else if (pageResult.getCode() == 407) {
                                    refreshToken(1);
                                }
                                // Covers 407 and every other code: a later page is stepped back so
                                // the footer offers a retry.
                                if (pageResult.getCode() != 200 && mCurrentPage > DEFAULT_PAGE) {
                                    failLoadMore();
                                }
                            } else if (mCurrentPage > DEFAULT_PAGE) {
                                failLoadMore();
                            } else {
                                ToastUtils.showShortToastRes(R.string.get_data_failed);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiPageResult<RecommendShop>> call, Throwable t) {
                            hideProgress();
                            mRefreshView.setRefreshing(false);

                            if (mCurrentPage > DEFAULT_PAGE) {
                                failLoadMore();
                            } else {
                                ToastUtils.showShortToastRes(R.string.get_data_failed);
                            }
                        }
                    });
        } else {
            hideProgress();
            mRefreshView.setRefreshing(false);
            ToastUtils.showShortToastRes(R.string.have_not_login);
        }
    }

    private void failLoadMore() {
        // Undoes the increment made in onLoadMoreRequested. Example: page 3 fails, mCurrentPage
        // goes back to 2, and the next load-more raises it to 3 again.
        mCurrentPage--;
        mAdapter.loadMoreFail();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.all_recommend));
        mRefreshView.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(com.umeng.socialize.utils.ContextUtil.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, R.color.divide_line_color, 1, 0, 0));
        mAdapter = new RecommendShopAdapter(mShops);
        mAdapter.setEmptyView(createEmptyView());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs the page decision in a later message on the main thread rather than inside
                // the adapter's callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with 3 pages and page 3 shown, the footer switches to its end
                        // state and no request is made.
                        if (mCurrentPage >= mTotalPages) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mCurrentPage++;
                            loadShops();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The request code is not checked, so any token refresh reaches the page test below.
     */
    @Override
    protected void onTokenRefreshed(int requestCode) {
        // A later page has stepped back and offers load-more's retry, so it is not repeated.
        if (mCurrentPage == DEFAULT_PAGE) {
            loadShops();
        }
    }

    /**
     * Starts again from page 1 with a progress dialog, since no swipe spinner is showing after an
     * empty-view tap.
     */
    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        mCurrentPage = DEFAULT_PAGE;
        loadShops();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the response replaces the rows instead of appending; the swipe
        // spinner already shows progress.
        mCurrentPage = DEFAULT_PAGE;
        loadShops();
    }
}
