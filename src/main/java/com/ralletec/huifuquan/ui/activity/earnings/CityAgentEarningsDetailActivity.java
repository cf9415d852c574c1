/*
 * Shows the total earnings amount passed in by the caller, together with a paged list of earnings
 * records fetched from the profile API. Paging state lives in mPage and mTotalPages.
 * Pull-to-refresh and the empty view restart at page 1, the adapter's load-more callback advances
 * one page, and fetchEarnings replaces or appends rows depending on the page. A failed later page
 * rolls mPage back so the next load-more retries the same page, and a 407 reply refreshes the
 * token and then refetches the current page.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.CaEarningsAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.earnings.CAEarnings;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class CityAgentEarningsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to refreshToken on a 407 reply; onTokenRefreshed refetches only for this code.
     */
    private static final int REQUEST_LOGIN = 1;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.tv_total_earnings_amount)
    TextView mTvTotalEarningsAmount;

    private CaEarningsAdapter mAdapter;

    /**
     * mPage is the page last requested and starts at 1; mTotalPages comes from each successful
     * reply and stops load-more once mPage reaches it.
     */
    private int mPage = 1;
    private int mTotalPages = 1;

    /**
     * The adapter is built on this list; later rows arrive through setNewData and addData.
     */
    private ArrayList<CAEarnings> mEarningsList = new ArrayList<>();

    public static void start(Context context, String earningsTotalAmount) {
        Intent intent = new Intent(context, CityAgentEarningsDetailActivity.class);
        intent.putExtra("extra_earnings_total_amount", earningsTotalAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_partner_agent_earnings_detail);
        ButterKnife.bind(this);
        initViews();
        showProgressRes(R.string.loading);
        loadData();
    }

    private void loadData() {
        fetchEarnings();
    }

    private void fetchEarnings() {
        ServiceFactory.getInstance().getProfileApi()
                .getCaEarnings(UserUtils.getCurrentAccess(), mPage)
                .enqueue(new Callback<ApiPageResult<CAEarnings>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<CAEarnings>> call, Response<ApiPageResult<CAEarnings>> response) {
                        // Both the full-screen progress and the swipe spinner are cleared on every
                        // reply, whichever one started the load.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        if (response.isSuccessful() && response.body() != null) {
                            ApiPageResult<CAEarnings> result = response.body();
                            if (result.getCode() == 200) {
                                mTotalPages = result.getPages();
                                ArrayList<CAEarnings> earnings = result.getData();
                                // An empty or null list leaves the adapter's rows as they are.
                                if (earnings != null && !earnings.isEmpty()) {
                                    // Example: after page 1, a load-more sets mPage to 2 and its
                                    // rows are appended; a refresh sets mPage back to 1 and its
                                    // rows replace everything.
                                    if (mPage > 1) {
                                        mAdapter.addData(earnings);
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.setNewData(earnings);
                                    }
                                }
                            } else if (result.getCode() == 407) {
                                refreshToken(REQUEST_LOGIN);
                            } else {
                                // Undoing the increment keeps mPage at the last page that loaded,
                                // so the adapter's retry asks for the same page again; page 1
                                // needs no rollback.
                                if (mPage > 1) {
                                    mPage--;
                                    mAdapter.loadMoreFail();
                                }
                                ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.fetch_data_failed) : result.getMessage());
                            }
                        } else {
                            if (mPage > 1) {
                                mPage--;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<CAEarnings>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // A failed later page shows only the adapter's load-more failure state,
                        // while a failed first page shows a toast.
                        if (mPage > 1) {
                            mPage--;
                            mAdapter.loadMoreFail();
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

        // The caller's amount string is placed into the yuan template as is; it is not fetched or
        // parsed here.
        mTvTotalEarningsAmount.setText(String.format(getString(R.string.format_yuan),
                getIntent().getStringExtra("extra_earnings_total_amount")));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), OrientationHelper.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
                getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        mAdapter = new CaEarningsAdapter(mEarningsList);
        mAdapter.setEmptyView(createEmptyView("暂无奖励记录", R.mipmap.icon_shops_list_empty));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting moves the page check and the next fetch out of the adapter's callback to
                // a later main-thread pass.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with mPage 3 and mTotalPages 3 the list is marked as ended;
                        // with mTotalPages 4, mPage becomes 4 and that page is fetched.
                        if (mPage >= mTotalPages) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mPage++;
                            loadData();
                        }
                    }
                });
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Refetches the page in mPage, so a load-more that hit 407 resumes at the page it asked
        // for.
        if (requestCode == REQUEST_LOGIN) {
            fetchEarnings();
        }
    }

    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // Restarting at page 1 makes the reply replace the list rather than append to it;
        // onRefresh does the same for a swipe.
        mPage = 1;
        fetchEarnings();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        fetchEarnings();
    }
}
