/*
 * Shows a phantom-stock summary header above a paged, pull-to-refresh list of validity records for
 * the current user. onCreate binds the views and builds the list and its header. loadData then
 * starts two independent async requests: loadStockSummary fills the header and stockAmount, and
 * loadValidMsgPage fetches page currentPage of records. currentPage and totalPages are the shared
 * paging state: load-more raises currentPage, a failed later page lowers it back, and
 * pull-to-refresh resets it to 1. A 407 code from the records request asks for a token refresh,
 * and onTokenRefreshed then reloads the same page.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.PhantomStockValidMsgAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.MyPhantomStockMessageBean;
import com.ralletec.huifuquan.bean.earnings.PhantomStockValidMsg;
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
 * 幻影股
 *
 */
public class PhantomStockValidActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Retry tag passed to refreshToken when the records page gets code 407; onTokenRefreshed
     * matches it to reload that page.
     */
    private static final int RETRY_TYPE_DEFAULT = 0;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;

    @BindView(R.id.tv_stock_amount)
    TextView tv_stock_amount;
    /**
     * Header views are assigned in createHeaderView rather than by ButterKnife, because they live
     * in the inflated list header and not in the bound layout.
     */
    private TextView tvYesterdayAmount;
    private TextView tvMyPhantomStockAmount;

    private ArrayList<PhantomStockValidMsg> messages = new ArrayList<>();
    private PhantomStockValidMsgAdapter adapter;
    /**
     * Last stock amount from the summary request. It stays 0 until that request succeeds, and the
     * header link passes it as a string to the record screen.
     */
    private long stockAmount = 0;

    /**
     * Page count reported by the server. Starting at 1 means load-more ends at once if no page
     * response has set it yet.
     */
    private int totalPages = 1;
    /**
     * 1-based page for the next records request.
     */
    private int currentPage = 1;

    private int reservedCode = 3620;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phantom_stock_valid);
        ButterKnife.bind(this);

        // The views and the adapter must exist before loading, since both callbacks write into
        // them.
        initViews();

        showProgressRes(R.string.loading);
        loadData();
    }

    private void loadData() {
        // Starts both requests without waiting; they finish in any order and write to separate
        // views.
        loadStockSummary();
        loadValidMsgPage();
    }

    private void loadValidMsgPage() {
        ServiceFactory.getInstance().getAccountApi().getPhantomStockValidRecords(UserUtils.getCurrentAccess(), currentPage)
                .enqueue(new Callback<ApiPageResult<PhantomStockValidMsg>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<PhantomStockValidMsg>> call, Response<ApiPageResult<PhantomStockValidMsg>> response) {
                        // Clears both the full-screen progress and the swipe spinner on every
                        // response, whichever one started the load.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        ApiPageResult<PhantomStockValidMsg> apiPageResult = response.body();
                        // HTTP failure or empty body. On a later page, currentPage is rolled back
                        // so the next load-more asks for the same page again; a failed page 3
                        // leaves currentPage at 2.
                        if (!response.isSuccessful() || response.body() == null) {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            if (currentPage > 1) {
                                currentPage--;
                                adapter.loadMoreFail();
                            }
                            return;
                        }
                        ApiPageResult<PhantomStockValidMsg> apiResult = response.body();
                        if (apiResult.getCode() == 200) {
                            // totalPages is refreshed from each successful page, so the load-more
                            // check compares against the latest count.
                            totalPages = apiPageResult.getPages();
                            ArrayList<PhantomStockValidMsg> list = apiPageResult.getData();
                            // Page 1 replaces the list and later pages append. An empty page 1
                            // leaves the adapter's current rows as they are; an empty later page
                            // only completes the load-more.
                            if (list != null && !list.isEmpty()) {
                                if (currentPage > 1) {
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.setNewData(list);
                                }
                            } else if (currentPage > 1) {
                                adapter.loadMoreComplete();
                            }
                        } else if (apiResult.getCode() == 407) {
                            // currentPage is not rolled back here, so onTokenRefreshed re-requests
                            // the same page once the token is renewed.
                            refreshToken(RETRY_TYPE_DEFAULT);
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                            if (currentPage > 1) {
                                currentPage--;
                                adapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<PhantomStockValidMsg>> call, Throwable t) {
                        // Network failure. Later pages roll back and mark load-more failed without
                        // a toast; only page 1 shows a toast.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        if (currentPage > 1) {
                            currentPage--;
                            adapter.loadMoreFail();
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    /**
     * Fills the header counts and tv_stock_amount only on code 200 with data. Any other outcome,
     * including failure, leaves them and stockAmount unchanged.
     */
    private void loadStockSummary() {
        ServiceFactory.getInstance().getProfileApi().getPhantomStockMessage(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<MyPhantomStockMessageBean>>() {
                    @Override
                    public void onResponse(Call<ApiResult<MyPhantomStockMessageBean>> call, Response<ApiResult<MyPhantomStockMessageBean>> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                            MyPhantomStockMessageBean message = response.body().getData();
                            if (null != message) {
                                tvYesterdayAmount.setText(message.getDayAmount());
                                // The same amount is shown both in the header and in the bound
                                // tv_stock_amount, without and with a space before the unit.
                                tvMyPhantomStockAmount.setText(String.valueOf(message.getStockAmount()) + "个");
                                tv_stock_amount.setText(String.valueOf(message.getStockAmount()) + " 个");
                                stockAmount = message.getStockAmount();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<MyPhantomStockMessageBean>> call, Throwable t) {

                    }
                });
    }

    @Override
    protected void onTokenRefreshed(int retryType) {
        if (retryType == RETRY_TYPE_DEFAULT) {
            loadValidMsgPage();
        }
    }

    @OnClick({R.id.tv_stock_declare})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_stock_declare:
                break;
            default:
                break;
        }
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.phantom_stock_record));
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), OrientationHelper.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(
                0,
                getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        adapter = new PhantomStockValidMsgAdapter(messages);
        adapter.setEmptyView(createEmptyView("暂无红包记录", R.mipmap.icon_shops_list_empty));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posted to the list's message queue, so the paging decision runs on a later loop
                // turn instead of inside the adapter's callback.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // With totalPages 3, a currentPage of 3 ends load-more. A currentPage of 2
                        // becomes 3, and loadData requests page 3 together with a fresh summary.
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
        // createHeaderView also assigns tvYesterdayAmount and tvMyPhantomStockAmount, so it must
        // run before any summary response writes to them.
        adapter.addHeaderView(createHeaderView());
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onEmptyViewClick() {
        showProgressRes(R.string.loading);
        loadData();
    }

    /**
     * Inflated with the list as parent for its layout params; initViews adds it as the list header.
     * The two summary TextViews are assigned only here, and loadStockSummary writes to them.
     */
    private View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.header_phantom_stock, mRecyclerView, false);
        view.findViewById(R.id.tv_more_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever stockAmount holds at tap time, which is 0 if the summary has not
                // arrived.
                PhantomStockRecordActivity.start(getActivityContext(), String.valueOf(stockAmount));
            }
        });
        tvYesterdayAmount = (TextView) view.findViewById(R.id.tv_yesterday_platform_trading_amount);
        tvMyPhantomStockAmount = (TextView) view.findViewById(R.id.tv_my_phantom_stock_amount);
        return view;
    }

    @Override
    public void onRefresh() {
        // Refresh resets to page 1 so the response replaces the list instead of appending to it;
        // the summary is not reloaded here.
        currentPage = 1;
        loadValidMsgPage();
    }
}
