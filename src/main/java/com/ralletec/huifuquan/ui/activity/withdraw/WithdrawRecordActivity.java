/*
 * Shows the user's withdrawal records in a paged list with pull-to-refresh and load-more. Every
 * load goes through requestRecords, which asks for the page in mCurrentPage. Its callback decides
 * from that page number whether to replace the list, append to it, end it, or step the page back
 * after a failure. Swipe refresh and the empty-view retry reset to page 1. A 407 reply triggers a
 * token refresh, and that refresh re-issues the same page.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.withdraw.WithdrawRecordAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.withdraw.WithdrawRecord;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 提现记录界面
 */
public class WithdrawRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Pages are numbered from 1. Any page above this counts as load-more.
     */
    private static final int FIRST_PAGE = 1;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_year_month)
    TextView mTvYearMonth;
    @BindView(R.id.iv_year_month)
    ImageView mIvYearMonth;
    @BindView(R.id.tv_total_withdraw_amount)
    TextView mTvTotalWithdrawAmount;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    private WithdrawRecordAdapter mAdapter;
    private ArrayList<WithdrawRecord> mRecords = new ArrayList<>();
    /**
     * This is the page most recently requested. It is raised before a load-more and lowered again
     * if that request fails, so a retry asks for the same page.
     */
    private int mCurrentPage = FIRST_PAGE;
    /**
     * Starts at 1 so load-more reports the end until a server reply supplies the real count.
     */
    private int mTotalPages = FIRST_PAGE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        ButterKnife.bind(this);

        initTopBar();
        showProgressRes(R.string.loading);
        loadData();
    }

    private void loadData() {
        requestRecords();
    }

    private void requestRecords() {
        // The last argument is passed as null; only the token and page number vary between calls.
        ServiceFactory.getInstance().getProfileApi().getWithdrawRecords(UserUtils.getCurrentAccess(), mCurrentPage, null)
                .enqueue(new Callback<ApiPageResult<WithdrawRecord>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<WithdrawRecord>> call, Response<ApiPageResult<WithdrawRecord>> response) {
                        // Both spinners are cleared first so that every reply path leaves the UI
                        // idle.
                        hideProgress();
                        mRefreshView.setRefreshing(false);

                        if (response.isSuccessful() && response.body() != null) {
                            ApiPageResult<WithdrawRecord> result = response.body();
                            if (result.getCode() == 200) {
                                // On success the message field carries the text shown as the total
                                // withdraw amount.
                                mTvTotalWithdrawAmount.setText(result.getMessage());
                                mTotalPages = result.getPages();
                                ArrayList<WithdrawRecord> data = result.getData();
                                if (data != null && !data.isEmpty()) {
                                    // A later page is appended and the footer is released. Page 1
                                    // replaces whatever the list held.
                                    if (mCurrentPage > FIRST_PAGE) {
                                        mAdapter.addData(data);
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mAdapter.setNewData(data);
                                    }
                                } else if (mCurrentPage > FIRST_PAGE) {
                                    mAdapter.loadMoreEnd();
                                }
                            } else if (result.getCode() == 407) {
                                // No page rollback is done here, because onTokenRefreshed repeats
                                // the request with the unchanged mCurrentPage.
                                refreshToken(1);
                            } else {
                                ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.fetch_data_failed) : result.getMessage());
                                if (mCurrentPage > FIRST_PAGE) {
                                    // For example, if page 3 fails, mCurrentPage drops back to 2;
                                    // the next load-more raises it to 3 and asks for it again.
                                    mCurrentPage--;
                                    mAdapter.loadMoreFail();
                                }
                            }
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            if (mCurrentPage > FIRST_PAGE) {
                                mCurrentPage--;
                                mAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<WithdrawRecord>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // A network failure on a later page only marks the footer as failed. A
                        // toast is shown just for page 1.
                        if (mCurrentPage > FIRST_PAGE) {
                            mCurrentPage--;
                            mAdapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    /**
     * Called after the token refresh started by a 407 reply; it retries the page that was
     * rejected.
     */
    @Override
    protected void onTokenRefreshed(int type) {
        requestRecords();
    }

    private void initTopBar() {
        mTopBar.setTopbarTitle(R.string.withdraw_record);
        mRefreshView.setOnRefreshListener(this);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        // Adds a 1-unit divider line between rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
                getResources().getColor(R.color.divide_line_color),
                1, 0, 0));

        mAdapter = new WithdrawRecordAdapter(mRecords);

        // The empty view is set once here. A tap on it goes through onEmptyViewClick.
        initEmptyView("暂无提现记录", R.mipmap.icon_shops_list_empty);
        mAdapter.setEmptyView(createEmptyView());

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check is posted to the RecyclerView so it runs after the adapter's load-more
                // callback returns.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With mTotalPages = 3 and mCurrentPage = 3, the list ends. With
                        // mCurrentPage = 2, it moves to 3 and loads.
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
        // Retrying from the empty state starts again at page 1, with a progress dialog.
        mCurrentPage = FIRST_PAGE;
        requestRecords();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1, which replaces the list on success.
        mCurrentPage = FIRST_PAGE;
        requestRecords();
    }
}
