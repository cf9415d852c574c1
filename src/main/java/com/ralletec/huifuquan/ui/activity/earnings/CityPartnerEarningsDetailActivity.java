/*
 * Shows a paged list of CPEarnings records under a total amount passed in by the launching screen.
 * The start helper puts the total in the intent, and initViews formats it into the header.
 * fetchEarnings then loads page 1 over Retrofit, and the adapter's load-more listener,
 * pull-to-refresh and the empty view each call it again. pageIndex and totalPages are shared
 * between those triggers and the callbacks: pages above 1 are appended, page 1 replaces the list,
 * and a 407 code starts a token refresh that repeats the same request through onTokenRefreshed.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.CpEarningsAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.earnings.CPEarnings;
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
 * @description 城市合伙人总代理人的收益详情页面
 */
public class CityPartnerEarningsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * First page number; refresh and empty-view retry reset pageIndex to it so the next response
     * replaces the list instead of appending.
     */
    private static final int DEFAULT_PAGE = 1;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.tv_total_earnings_amount)
    TextView mTvTotalEarningsAmount;

    private CpEarningsAdapter adapter;
    /**
     * Page most recently requested, stepped back after a failed load-more so the retry asks for
     * the same page. Load-more increments it before fetching, so both callbacks
     * read it to decide whether to append or replace.
     */
    private int pageIndex = DEFAULT_PAGE;
    /**
     * Page count from the last 200 response; it starts at 1, so load-more ends at once until a
     * response reports more pages.
     */
    private int totalPages = 1;
    /**
     * Initial list handed to the adapter; after that, this code changes rows only through adapter
     * calls.
     */
    private ArrayList<CPEarnings> earnings = new ArrayList<>();

    /**
     * Launches the screen; totalAmount goes under the same extra key that initViews reads back, so
     * the two strings must match.
     */
    public static void start(Context context, String totalAmount) {
        Intent starter = new Intent(context, CityPartnerEarningsDetailActivity.class);
        starter.putExtra("extra_earnings_total_amount", totalAmount);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_partner_agent_earnings_detail);
        ButterKnife.bind(this);
        initViews();
        // Progress is shown before the first fetch and hidden in both fetchEarnings callbacks.
        showProgressRes(R.string.loading);
        loadData();
    }

    private void loadData() {
        fetchEarnings();
    }

    private void fetchEarnings() {
        // Requests the page held in pageIndex at call time; the callbacks read pageIndex again on
        // arrival to choose between append and replace.
        ServiceFactory.getInstance().getProfileApi().getCpEarnings(UserUtils.getCurrentAccess(),pageIndex)
                .enqueue(new Callback<ApiPageResult<CPEarnings>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<CPEarnings>> call, Response<ApiPageResult<CPEarnings>> response) {
                        // Both progress indicators are cleared first, so every response branch,
                        // errors included, leaves the screen idle.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        if (response.isSuccessful() && response.body() != null ) {
                            ApiPageResult<CPEarnings> result = response.body();
                            if (result.getCode() == 200) {
                                // totalPages is updated on each successful page, so the load-more
                                // check uses the server's latest count.
                                totalPages = result.getPages();
                                ArrayList<CPEarnings> data = result.getData();
                                if (data != null && !data.isEmpty()) {
                                    // Example: after load-more moves pageIndex from 1 to 2, page
                                    // 2's rows are appended and the footer is told loading
                                    // finished; after a refresh sets pageIndex to 1, the rows
                                    // replace the list.
                                    if (pageIndex > 1) {
                                        adapter.addData(data);
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.setNewData(data);
                                    }
                                }
                            }else if (result.getCode() == 407) {
                                // Request code 1 ties the token refresh back to onTokenRefreshed,
                                // which repeats this fetch with pageIndex unchanged.
                                refreshToken(1);
                            } else {
                                // Uses the server's message, or the generic fetch-failed string
                                // when that message is null or empty.
                                ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.fetch_data_failed) : result.getMessage());
                                // Only a load-more failure steps pageIndex back; a failed page-1
                                // load just shows the toast.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                    adapter.loadMoreFail();
                                }
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            if (pageIndex > 1) {
                                pageIndex--;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<CPEarnings>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // On a network failure the toast appears only for page 1; a load-more
                        // failure is shown by the adapter's footer instead.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.earnings_detail));
        mRefreshView.setOnRefreshListener(this);
        initRecyclerView();
        // Fills the format_yuan pattern with the total from the launch intent.
        mTvTotalEarningsAmount.setText(String.format(getString(R.string.format_yuan),getIntent().getStringExtra("extra_earnings_total_amount")));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        adapter = new CpEarningsAdapter(earnings);
        adapter.setEmptyView(createEmptyView("暂无奖励记录",R.mipmap.icon_shops_list_empty));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check runs in a posted Runnable on a later main-thread pass, not inside
                // the adapter's own callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPages 3, pageIndex 3 ends loading, while pageIndex 2
                        // becomes 3 and that page is fetched.
                        if (pageIndex >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            ++pageIndex;
                            loadData();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Only request code 1, used by fetchEarnings on a 407, repeats the fetch.
        if (requestCode == 1) {
            fetchEarnings();
        }
    }

    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // Restarts at the first page so the retried response replaces the list.
        pageIndex = DEFAULT_PAGE;
        fetchEarnings();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at the first page; the refresh spinner is stopped in the fetch
        // callbacks.
        pageIndex = DEFAULT_PAGE;
        fetchEarnings();
    }

}
