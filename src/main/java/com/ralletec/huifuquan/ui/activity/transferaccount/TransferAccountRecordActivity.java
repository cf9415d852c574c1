/*
 * Shows the current user's transfer records as a paged, pull-to-refresh list. currentPage and
 * totalPages drive paging: page 1 replaces the adapter's items, and later pages, asked for by the
 * adapter's load-more callback, are appended. The server's page count tells the list when to stop.
 * The callback of requestRecords undoes the page step on any failure, so a retry asks for the same
 * page again. Pull-to-refresh and a tap on the empty view both restart from page 1.
 */
package com.ralletec.huifuquan.ui.activity.transferaccount;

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

import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.accountlist.TransferAccountAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.transfseraccount.TransferAccountRecord;
import com.ralletec.huifuquan.event.bus.ReBackEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class TransferAccountRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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

    private TransferAccountAdapter adapter;
    private static final int INITIAL_PAGE = 1;

    /**
     * Only the adapter's starting list; the response callback declares its own list of the same
     * name, which shadows this field.
     */
    private ArrayList<TransferAccountRecord> records = new ArrayList<>();
    /**
     * The page to request, counted from 1. The load-more callback raises it, and it is lowered
     * again when that page fails.
     */
    private int currentPage = 1;
    /**
     * The page count reported by the last code-200 response; load-more stops once currentPage
     * reaches it.
     */
    private int totalPages = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_account_record);
        ButterKnife.bind(this);
        // Runs before the first request because initTopBar also creates the adapter that every
        // response path uses.
        initTopBar();

        showProgressRes(R.string.loading);
        loadData();

    }

    private void loadData() {
        requestRecords();
    }

    private void requestRecords() {

        // The page number is sent as a string, for example "2" for the second page.
        ServiceFactory.getInstance().getPayApi().getTransferRecords(UserUtils.getCurrentAccess(), "" + currentPage).enqueue(new Callback<ApiPageResult<TransferAccountRecord>>() {
            @Override
            public void onResponse(Call<ApiPageResult<TransferAccountRecord>> call, Response<ApiPageResult<TransferAccountRecord>> response) {
                // Both the progress dialog and the swipe indicator are stopped first, so every
                // outcome below ends the loading state.
                hideProgress();
                mRefreshView.setRefreshing(false);
                if (!response.isSuccessful() || response.body() == null) {
                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    // Stepping currentPage back keeps it on the last page that loaded; if page 3
                    // fails it returns to 2, and the next scroll asks for 3 again.
                    if (currentPage > INITIAL_PAGE) {
                        currentPage--;
                        adapter.loadMoreFail();
                    }
                    return;
                }

                ApiPageResult<TransferAccountRecord> recordsResult = response.body();

                if (recordsResult.getCode() == 200) {

                    totalPages = recordsResult.getPages();

                     ArrayList<TransferAccountRecord> records = recordsResult.getData();
                    // An empty or missing page keeps the items already shown, and a later one
                    // ends load-more.
                    if (records == null || records.isEmpty()) {
                        if (currentPage > INITIAL_PAGE) {
                            adapter.loadMoreEnd();
                        }
                        return;
                    }

                    // Pages after the first are appended and the footer is told that loading
                    // finished; page 1 replaces the items, which is how a refresh drops old rows.
                    if (currentPage > INITIAL_PAGE) {
                        adapter.addData(records);
                        adapter.loadMoreComplete();
                    } else {
                        adapter.setNewData(records);
                    }
                } else if (recordsResult.getCode() == 407) {
                    // Code 407 asks the base class for a new token instead of showing an error,
                    // and the paging state is left as it is.
                    refreshToken(1);
                } else {
                    ToastUtils.showShortToast(TextUtils.isEmpty(recordsResult.getMessage()) ? getString(R.string.fetch_data_failed) : recordsResult.getMessage());
                    if (currentPage > INITIAL_PAGE) {
                        currentPage--;
                        adapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<TransferAccountRecord>> call, Throwable t) {
                hideProgress();
                mRefreshView.setRefreshing(false);
                // A network failure on a later page only marks load-more as failed; on page 1 it
                // shows a toast instead.
                if (currentPage > INITIAL_PAGE) {
                    currentPage--;
                    adapter.loadMoreFail();
                } else {
                    ToastUtils.showShortToastRes(R.string.get_data_failed);
                }
            }
        });
    }
    @Override
    protected void onTokenRefreshed(int what) {
        requestRecords();
    }
    private void initTopBar() {
        mTopBar.setTopbarTitle(R.string.transfer_account_record);
        mRefreshView.setOnRefreshListener(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));

        adapter = new TransferAccountAdapter(records) ;
        initEmptyView("暂无转账记录", R.mipmap.icon_shops_list_empty);
        adapter.setEmptyView(getEmptyView());

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page check runs in a posted task, after the adapter's callback has returned,
                // rather than inside that callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPages 3 and currentPage 3, load-more ends; with
                        // currentPage 2, it becomes 3 and that page is requested.
                        if (currentPage >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            currentPage++;
                            loadData();
                        }
                    }
                });
            }
        });

        mRecyclerView.setAdapter(adapter);
    }
    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        currentPage = 1;
        requestRecords();
    }

    @Override
    public void onRefresh() {
        // The same reset as the empty-view tap, but without the progress dialog, since the swipe
        // indicator already shows loading.
        currentPage = 1;
        requestRecords();
    }


    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    @Subscribe
    public void onReBackEvent(ReBackEvent event){
        finish();
    }
}
