/*
 * Shows the shop's earnings screen: a list header with a line chart of daily amounts and totals,
 * above a paged, pull-to-refresh list of earnings rows. onCreate binds views and builds the list
 * and header, then starts the chart request and the first list page together, and each callback
 * hides the shared progress indicator. A server code of 407 calls refreshToken with a request
 * code, and onTokenRefreshed repeats only the matching request. page and totalPages drive
 * load-more, and page is stepped back when a later page fails so the same page is requested again.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.Manifest;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.ShopEarningsAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.EarningsChartDataList;
import com.ralletec.huifuquan.bean.earnings.ShopEarnings;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.ShopEarningsRecordActivity;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UiUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;

/**
 * 小店账户页
 */
@RuntimePermissions
public class ShopEarningsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed to refreshToken and handed back to onTokenRefreshed, which uses it to choose whether
     * the chart or the list is reloaded after the token is renewed.
     */
    private static final int CODE_RELOAD_CHART = 1;
    private static final int CODE_RELOAD_LIST = 2;
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    /**
     * Set from the list header in createHeaderView; the chart callback writes to this chart and to
     * yesterdayDataView, so the header must exist before any chart response arrives.
     */
    private LineChartView lineChart;
    private TextView yesterdayDataView;
    private ShopEarningsAdapter adapter;
    private ArrayList<ShopEarnings> earningsList = new ArrayList<ShopEarnings>();
    @BindView(R.id.tv_all_data)
    TextView tv_all_data;
    /**
     * Total shown in the header and handed to the record screen; it stays 0.0 until a chart
     * request succeeds.
     */
    private String totalAmount = "0.0";
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    /**
     * 1-based number of the last requested list page; totalPages is the page count from the latest
     * successful list response.
     */
    private int page = 1;
    private int totalPages = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_earnings);
        ButterKnife.bind(this);
        // initView runs before loadData so the header views the callbacks write to already exist.
        initView();
        showProgressRes(R.string.loading);
        loadData();
    }

    private void loadData() {
        loadChart();
        loadEarnings();
    }

    /**
     * Fetches the page held in page: page 1 replaces the adapter's rows, later pages append and
     * close the load-more footer. A null or empty data list changes nothing. An HTTP error,
     * missing body or network failure on a later page marks load-more as failed and steps page
     * back, e.g. a failed page 3 leaves page at 2, so the next scroll asks for page 3 again.
     */
    private void loadEarnings() {
        ServiceFactory.getInstance().getProfileApi().getShopEarnings(UserUtils.getCurrentAccess(), page)
                .enqueue(new Callback<ApiPageResult<ShopEarnings>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<ShopEarnings>> call, Response<ApiPageResult<ShopEarnings>> response) {
                        // Both the chart and the list callbacks hide the progress shown in
                        // onCreate, so whichever finishes first clears it.
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        if (response.isSuccessful() && response.body() != null) {
                            ApiPageResult<ShopEarnings> pagination = response.body();
                            if (pagination != null) {
                                if (pagination.getCode() == 200) {
                                    // Updated on each successful page so the load-more check
                                    // compares against the server's latest count.
                                    totalPages = pagination.getPages();
                                    ArrayList<ShopEarnings> data = pagination.getData();
                                    if (data != null && !data.isEmpty()) {
                                        if (page > 1) {
                                            adapter.addData(data);
                                            adapter.loadMoreComplete();
                                        } else {
                                            adapter.setNewData(data);
                                        }
                                    }
                                } else if (pagination.getCode() == 407) {
                                    // Code 407 asks for a new token; onTokenRefreshed then repeats
                                    // this request with page unchanged.
                                    refreshToken(CODE_RELOAD_LIST);
                                } else {
                                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                                }
                            }
                        } else if (page > 1) {
                            adapter.loadMoreFail();
                            page--;
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<ShopEarnings>> call, Throwable t) {
                        hideProgress();
                        mRefreshView.setRefreshing(false);
                        if (page > 1) {
                            adapter.loadMoreFail();
                            page--;
                        } else {
                            ToastUtils.showShortToastRes(R.string.get_data_failed);
                        }
                    }
                });
    }

    /**
     * Loads the daily amounts and the total for the header. Each entry becomes an MM/dd label and
     * a float point, and the last entry is shown as yesterday's amount. For seven entries, index 6
     * fills yesterdayDataView and tv_1. Network failures and HTTP errors only hide the progress.
     */
    private void loadChart() {
        ServiceFactory.getInstance().getProfileApi().getShopEarningsChartData(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<EarningsChartDataList>>() {
                    @Override
                    public void onResponse(Call<ApiResult<EarningsChartDataList>> call,
                                           Response<ApiResult<EarningsChartDataList>> response) {
                        hideProgress();
                        ApiResult<EarningsChartDataList> data = response.body();
                        if (response.isSuccessful() && data != null) {
                            // Code 200 applies the data; 407 renews the token and retries with
                            // CODE_RELOAD_CHART; any other code shows the server message, or a
                            // default text when it is empty.
                            if (data.getCode() == 200) {
                                EarningsChartDataList dataList = data.getData();
                                if (dataList != null) {
                                    if (dataList.getList() != null && !dataList.getList().isEmpty()) {
                                        String[] labels = new String[dataList.getList().size()];
                                        float[] values = new float[dataList.getList().size()];
                                        for (int i = 0; i < dataList.getList().size(); i++) {
                                            EarningsChartDataList.EarningsChartData eda = dataList.getList().get(i);
                                            // getDate is passed to new Date as epoch milliseconds.
                                            labels[i] = DateUtils.formatDate("MM/dd", new Date(eda.getDate()));
                                            values[i] = (float) eda.getAmount();
                                            if (i == dataList.getList().size() - 1) {
                                                yesterdayDataView.setText(String.format(getString(R.string.format_yesterday_business_money),
                                                        String.valueOf(eda.getAmount())));
                                                tv_1.setText(String.valueOf(eda.getAmount()));
                                            }
                                        }
                                        // The chart is drawn only when there is at least one
                                        // point; an empty or null list skips it but still applies
                                        // the total below.
                                        showChart(labels, values);
                                    }

                                    // The total is the server's string, shown unchanged in tv_2
                                    // and in the formatted header line.
                                    totalAmount = dataList.getAmount();
                                    tv_2.setText(totalAmount);
                                    tv_all_data.setText(String.format(getString(R.string.format_all_business_money),
                                            String.valueOf(totalAmount)));
                                }
                            } else if (data.getCode() == 407) {
                                refreshToken(CODE_RELOAD_CHART);
                            } else {
                                ToastUtils.showShortToast(TextUtils.isEmpty(data.getMessage()) ?
                                        getString(R.string.fetch_data_failed) : data.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<EarningsChartDataList>> call, Throwable t) {
                        hideProgress();
                    }
                });
    }


    /**
     * Dispatches on the code given to refreshToken; any other code does nothing.
     */
    @Override
    protected void onTokenRefreshed(int accessCode) {
        if (accessCode == CODE_RELOAD_CHART) {
            loadChart();
        } else if (accessCode == CODE_RELOAD_LIST) {
            loadEarnings();
        }
    }

    private void initView() {
        setupTopBar();
        mRefreshView.setOnRefreshListener(this);
        setupRecyclerView();
    }

    private void setupTopBar() {
        mTopBar.setTopbarTitle(getString(R.string.shop_earnings));
    }

    /**
     * The adapter is backed by earningsList, and the header holding the chart is added before the
     * adapter is attached to the RecyclerView.
     */
    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
                getResources().getColor(R.color.divide_line_color),
                1, 0, 0));
        adapter = new ShopEarningsAdapter(earningsList);
        adapter.addHeaderView(createHeaderView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Runs later through the view's message queue. With, say, page 3 of 3 already
                // loaded it ends load-more; otherwise it increments page and fetches the next one.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page >= totalPages) {
                            adapter.loadMoreEnd();
                        } else {
                            page++;
                            loadEarnings();
                        }
                    }
                });
            }
        });
        // Child-view taps: tv_mark opens the row's remark in a dialog, and lay_phone dials the
        // row's contact phone.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view,
                                               int position) {
                final ShopEarnings earnings = (ShopEarnings) ShopEarningsActivity.this.adapter.getItem(position);
                // earnings is the row whose mark or phone view was tapped.
                if (view.getId() == R.id.tv_mark) {
                    UiUtils.showMarkDialog(earnings.getRemark(), getFragmentManager());
                } else if (view.getId() == R.id.lay_phone) {
                    // A null or empty number is skipped, so no dialer opens.
                    if (!TextUtils.isEmpty(earnings.getContactPhone())) {
                        callPhone(earnings.getContactPhone());
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Inflates the header with the RecyclerView as parent only for layout params (attachToRoot
     * false), since the adapter adds it itself. It also wires the record link and keeps the chart
     * and yesterday views for the chart callback.
     */
    private View createHeaderView() {
        View header = LayoutInflater.from(getActivityContext())
                .inflate(R.layout.header_common_earnings, mRecyclerView, false);
        lineChart = (LineChartView) header.findViewById(R.id.line_chart);
        ((TextView) header.findViewById(R.id.tv_record_title)).setText(getString(R.string.gathering_record));
        header.findViewById(R.id.tv_more_record)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Passes the total as last loaded, so opening the record screen before the
                        // chart returns sends 0.0.
                        ShopEarningsRecordActivity.start(ShopEarningsActivity.this.getActivityContext(), totalAmount);
                    }
                });
        yesterdayDataView = (TextView) header.findViewById(R.id.tv_yesterday_data);
        return header;
    }

    /**
     * Looks up the same header views through the activity's own view tree instead of an inflated
     * header.
     */
    private void bindHeaderViews() {
        lineChart = (LineChartView) findViewById(R.id.line_chart);
        ((TextView) findViewById(R.id.tv_record_title)).setText(getString(R.string.gathering_record));
        findViewById(R.id.tv_more_record)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ShopEarningsRecordActivity.start(ShopEarningsActivity.this.getActivityContext(), totalAmount);
                    }
                });
        yesterdayDataView = (TextView) findViewById(R.id.tv_yesterday_data);
    }

    /**
     * Configures the tooltip, one white line set and a faint white grid, then draws the chart with
     * the given labels and values, which must be the same length.
     */
    private void showChart(String[] labels, float[] values) {
        Tooltip tip = new Tooltip(getActivityContext(),
                R.layout.layout_chart_tip, R.id.value);
        tip.setVerticalAlignment(Tooltip.Alignment.CENTER);
        // Tooltip is 60 by 25 dp; a pivot at 30 dp across and 25 dp down makes the scale
        // animations grow from its bottom centre.
        tip.setDimensions((int) com.db.chart.Tools.fromDpToPx(60),
                (int) com.db.chart.Tools.fromDpToPx(25));
        // The property-value animations need API 14 or later; on older devices the tooltip appears
        // without them.
        if (Build.VERSION.SDK_INT >= 14) {
            tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1)).setDuration(100);
            tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0)).setDuration(100);
            tip.setPivotX(com.db.chart.Tools
                    .fromDpToPx(60) / 2);
            tip.setPivotY(com.db.chart.Tools
                    .fromDpToPx(25));
        }
        lineChart.setTooltips(tip);
        // Data
        LineSet lineSet = new LineSet(labels, values);
        lineSet.setDotsColor(Color.WHITE);
        lineSet.setDotsRadius(8);
        lineSet.setThickness(2);
        lineSet.setColor(Color.WHITE);
        lineChart.setStep(50);

        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        // Alpha 50 out of 255 makes the white grid lines faint.
        gridPaint.setAlpha(50);
        // Full grid split into 6 rows and 6 columns.
        lineChart.setGrid(ChartView.GridType.FULL, 6, 6, gridPaint);
        lineChart.setAxisLabelsSpacing(20);
        lineChart.addData(lineSet);
        lineChart.setLabelsColor(Color.WHITE);
        lineChart.setAxisColor(Color.WHITE);
        lineChart.setAxisThickness(1);
        lineChart.show();
    }

    /**
     * Pull-to-refresh restarts paging at page 1 so the response replaces the rows; the chart is
     * not reloaded, and either list callback stops the spinner.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadEarnings();
    }

    /**
     * Opens the dialer with the number filled in through ACTION_DIAL. CallPhonePermissions calls
     * it when the permission is already held or has just been granted.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void callPhone(final String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Shows a toast and goes straight on to the system permission prompt without waiting for the
     * user.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void onCallPermissionRationale(PermissionRequest listener) {
        ToastUtils.showShortToast("需要您授予拨打电话权限！");
        listener.proceed();
    }

    /**
     * Called by CallPhonePermissions when the permission is refused, when a target below SDK 23
     * lacks it, or when a stored request is cancelled.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void onCallPermissionDenied() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied);

    }

    /**
     * Called when the user refused and the system will no longer show the permission prompt.
     */
    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void onCallPermissionNeverAsk() {
        ToastUtils.showShortToastRes(R.string.toast_call_permission_denied_never_ask);
    }
}
