/*
 * Shows a paged list of the current user's consumption records, with a total amount above the
 * list, fetched one page at a time through Retrofit. The shared counters page and totalPages drive
 * all of it. onCreate, pull-to-refresh and a tap on the empty view start at page 1 and call
 * fetchRecords, while the adapter's load-more callback raises page by one. Each reply first checks
 * that page still equals the page it was sent for. It then fills or extends the adapter, asks for
 * a token refresh on code 407, or steps page back by one so the failed page can be asked for
 * again.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.ConsumptionRecordAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.earnings.ConsumptionRecord;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UiUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * 消费记录
 */
public class ConsumptionRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.tv_year_month)
    TextView mTvYearMonth;
    @BindView(R.id.iv_year_month)
    ImageView mIvYearMonth;
    @BindView(R.id.tv_total_consumption_amount)
    TextView mTvTotalConsumptionAmount;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    /**
     * Request code handed to refreshToken on a 407 reply; onTokenRefreshed refetches only when it
     * sees this same code.
     */
    private static final int RELOGIN_REQUEST_CODE = 1;


    private ConsumptionRecordAdapter adapter;
    /**
     * List given to the adapter when it is built; the local variable of the same name inside
     * onResponse shadows this field.
     */
    private ArrayList<ConsumptionRecord> records = new ArrayList<>();
    /**
     * 1-based number of the page being or last requested. Load-more raises it, a failed later page
     * lowers it again, and refresh and the empty view reset it to 1.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply, and load-more stops once page reaches it. It
     * starts at 1, so a load-more before any reply ends at once.
     */
    private int totalPages = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_record);
        ButterKnife.bind(this);
        initViews();
        // The loading indicator shown here is hidden in whichever callback the first fetch
        // reaches.
        showProgressRes(R.string.loading);
        loadData();
    }

    private void loadData() {
        fetchRecords();
    }

    private void fetchRecords() {
        // Captures the page this request is for, so each callback can tell whether page moved on
        // while the request was in flight.
        final int requestPage = page;
        ServiceFactory.getInstance()
                .getProfileApi()
                .getConsumptionRecords(UserUtils.getCurrentAccess(), page)
                .enqueue(new Callback<ApiPageResult<ConsumptionRecord>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<ConsumptionRecord>> call, Response<ApiPageResult<ConsumptionRecord>> response) {
                        // A reply for a page that is no longer current is dropped without touching
                        // the progress or refresh indicators. For example, if page 3 was requested
                        // and a refresh then set page to 1, the page-3 reply is ignored.
                        if (requestPage != page) {
                            return;
                        }
                        hideProgress();
                        Log.e("testRecord", String.valueOf(response.body()));
                        mRefreshView.setRefreshing(false);
                        if (response.isSuccessful()&&response.body()!= null) {
                            ApiPageResult<ConsumptionRecord> result = response.body();
                            // Code 200 is success: the page count is stored, and the message field
                            // is shown as the total consumption amount.
                            if (result.getCode() == 200) {
                                totalPages = result.getPages();
                                mTvTotalConsumptionAmount.setText(result.getMessage());
                                ArrayList<ConsumptionRecord> records = result.getData();
                                if (records != null && !records.isEmpty()) {
                                    // Page 1 replaces the adapter's data on a first load or
                                    // refresh, and later pages are appended before the load-more
                                    // footer is closed. An empty later page puts load-more into
                                    // its end state.
                                    if (page > 1) {
                                        adapter.addData(records);
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.setNewData(records);
                                    }
                                } else if (page > 1) {
                                    adapter.loadMoreEnd();
                                }
                            } else if (result.getCode() == 407) {
                                // Code 407 leaves page unchanged and asks for a new token; once
                                // onTokenRefreshed runs with this code, the same page is fetched
                                // again.
                                refreshToken(RELOGIN_REQUEST_CODE);
                            } else {
                                // For any other code, a later page is rolled back: if page 3
                                // fails, page returns to 2, so the next load-more asks for 3
                                // again. The server's message is shown when it is present,
                                // otherwise a generic failure string.
                                if (page > 1) {
                                    page--;
                                    adapter.loadMoreFail();
                                }
                                ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.fetch_data_failed) : result.getMessage());
                            }
                        } else {
                            // An HTTP error or a null body is handled like an unknown code, except
                            // that it always shows the generic failure string.
                            if (page > 1) {
                                page--;
                                adapter.loadMoreFail();
                            }
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<ConsumptionRecord>> call, Throwable throwable) {
                        if (requestPage != page) {
                            return;
                        }
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        // A transport failure on a later page only marks load-more as failed,
                        // while a failure on page 1 shows a toast instead.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int requestCode) {
        // Only the request code used in fetchRecords triggers a refetch, which uses page as it
        // stands.
        if (requestCode == RELOGIN_REQUEST_CODE) {
            fetchRecords();
        }
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.consumption_record);

        mRefreshView.setOnRefreshListener(this);

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));

        adapter = new ConsumptionRecordAdapter(records);
        String emptyMsg = "暂无消费记录";
        int emptyIcon = R.mipmap.icon_shops_list_empty;
        // The empty-view text and icon are set here, ahead of the createEmptyView call that
        // follows.
        setEmptyViewInfo(emptyMsg, emptyIcon);
        View emptyView = createEmptyView();
        // The adapter displays this view whenever it holds no items.
        adapter.setEmptyView(emptyView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The check runs in a Runnable posted to the RecyclerView, not directly inside the
                // adapter's callback. Once page reaches totalPages the footer goes to its end
                // state. Otherwise page goes up before the request, so page 2 of 5 leads to a
                // request for page 3.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            loadData();
                        }
                    }
                });
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final ConsumptionRecord record = ConsumptionRecordActivity.this.adapter.getItem(position);
                // A tap on a row's tv_mark view lands here. The dialog opens only when the record
                // has a non-empty remark.
                if (view.getId() == R.id.tv_mark) {
                    if (!TextUtils.isEmpty(record.getRemark())) {
                        UiUtils.showMarkDialog(record.getRemark(), getFragmentManager());
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onEmptyViewClick() {
        // Shows the loading indicator and restarts at page 1, so the reply replaces the list
        // rather than appending to it.
        showProgressRes(R.string.loading);
        page = 1;
        fetchRecords();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1, and the spinner is stopped in the reply callbacks.
        // A reply still in flight for a later page is then discarded by the page check.
        page = 1;
        fetchRecords();
    }
}
