/*
 * Shows a promotion manager's earnings: a header with a line chart and yesterday's amount, two
 * summary figures, and a list of earnings records. onCreate builds the list and its header, then
 * loadData starts three independent async requests. The balance request fills tv_2 and
 * totalAmountText, the chart request fills the chart, tv_1 and the yesterday text, and the records
 * request fills the list. Only the chart request hides the loading progress. When the records or
 * chart request returns code 407, it asks for a token refresh tagged with its own retry type, and
 * onTokenRefreshed repeats only that request.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.PmEarningsAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.EarningsChartDataList;
import com.ralletec.huifuquan.bean.earnings.PMEarnings;
import com.ralletec.huifuquan.bean.me.Balance;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.DividerItemDecoration2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;

/**
 * 推广经理收益
 *
 */
public class PromotionManagerEarningsActivity extends BaseActivity {

    /**
     * Separate tags let onTokenRefreshed retry only the request that received 407.
     */
    private static final int RETRY_TYPE_RECORDS = 1;
    private static final int RETRY_TYPE_CHART = 2;

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    /**
     * Header views are assigned in createHeaderView, because they live in the list header and not
     * in the bound layout.
     */
    private LineChartView chartView;
    private TextView tvYesterdayData;
    private ArrayList<PMEarnings> records = new ArrayList<>();
    private PmEarningsAdapter adapter;
    /**
     * Total amount text handed to the record screen. It stays "0.0" until a balance response with
     * code 200 replaces it.
     */
    private  String totalAmountText ="0.0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_manager_earnings);
        ButterKnife.bind(this);
        initViews();
        showProgressRes(R.string.loading);
        loadData();
    }


    private void loadData() {
        // The three requests run in parallel and complete in any order; each writes only to its
        // own views and fields.
        loadBalance();
      loadChartData();
        loadEarningsRecords();
    }

    private void loadEarningsRecords() {
        // Always requests page 1 and replaces the list; this screen has no load-more.
        ServiceFactory.getInstance().getProfileApi().getPmEarnings(UserUtils.getCurrentAccess(), 1)
                .enqueue(new Callback<ApiPageResult<PMEarnings>>() {
                    @Override
                    public void onResponse(Call<ApiPageResult<PMEarnings>> call, Response<ApiPageResult<PMEarnings>> response) {
                        // An HTTP failure or empty body is ignored without a message; only codes
                        // other than 200 and 407, and network failure, show a toast.
                        if (response.isSuccessful() && response.body() != null) {
                            ApiPageResult<PMEarnings> apiResult = response.body();
                            if (apiResult != null) {
                                if (apiResult.getCode() == 200) {
                                    PromotionManagerEarningsActivity.this.adapter.setNewData(apiResult.getData());
                                } else if (apiResult.getCode() == 407) {
                                    refreshToken(RETRY_TYPE_RECORDS);
                                } else {
                                    ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ApiPageResult<PMEarnings>> call, Throwable t) {
                        ToastUtils.showShortToastRes(R.string.fetch_data_failed);
                    }
                });
    }

    private void loadChartData() {
        ServiceFactory.getInstance().getProfileApi().getPmEarningsChartData(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<EarningsChartDataList>>() {
                    @Override
                    public void onResponse(Call<ApiResult<EarningsChartDataList>> call, Response<ApiResult<EarningsChartDataList>> response) {
                        // Progress is hidden on any chart response, before any checks. The loading
                        // dialog from onCreate therefore ends here even while the other two
                        // requests are still pending.
                        hideProgress();
                        ApiResult<EarningsChartDataList> apiResult = response.body();
                        if (!response.isSuccessful() || apiResult == null) return;
                        if (apiResult.getCode() == 200) {
                            EarningsChartDataList listData = apiResult.getData();
                            if (listData != null && listData.getList() != null && !listData.getList().isEmpty()) {
                                // labels and values are parallel arrays of the same length, with
                                // one entry per data point in list order.
                                String[] labels = new String[listData.getList().size()];
                                float[] values = new float[listData.getList().size()];
                                for (int i = 0; i < listData.getList().size(); i++) {
                                    EarningsChartDataList.EarningsChartData data = listData.getList().get(i);
                                    // Each point's date goes to Date(long) as milliseconds since
                                    // the epoch and is shown as month/day, for example 03/15.
                                    labels[i] = DateUtils.format("MM/dd", new Date(data.getDate()));
                                    values[i] = data.getAmount();
                                    // The last point feeds the yesterday text and tv_1; with 7
                                    // points, index 6 is used.
                                    if (i == listData.getList().size() - 1) {
                                        tvYesterdayData.setText(String.format(getString(R.string.format_yesterday_earnings), String.valueOf(data.getAmount())));
                                        tv_1.setText(String.valueOf(data.getAmount()));
                                    }
                                }
                                drawChart(labels, values);
                            }
                        } else if (apiResult.getCode() == 407) {
                            refreshToken(RETRY_TYPE_CHART);
                        } else {
                            // The server message is preferred, and an empty or null one falls back
                            // to the generic failure string.
                            String warnMsg = TextUtils.isEmpty(apiResult.getMessage()) ?
                                    getString(R.string.fetch_data_failed) : apiResult.getMessage();
                            ToastUtils.showShortToast(warnMsg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<EarningsChartDataList>> call, Throwable t) {
                        // Network failure only hides the progress, without a toast.
                        hideProgress();
                    }
                });
    }


    @Override
    protected void onTokenRefreshed(int retryType) {
        if (retryType == RETRY_TYPE_CHART) {
            loadChartData();
        } else if (retryType == RETRY_TYPE_RECORDS) {
            loadEarningsRecords();
        }
    }

    private void initViews() {
        initTopBar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(
                0,
                getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        adapter = new PmEarningsAdapter(records);
        // The header is added here, before any request starts, so chartView and tvYesterdayData
        // exist when the chart response arrives.
        adapter.addHeaderView(createHeaderView());
        mRecyclerView.setAdapter(adapter);
    }

    private void initTopBar() {
        mTopBar.setTopbarTitle(getString(R.string.promotion_manager));
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(getActivityContext()).inflate(R.layout.header_common_earnings,
                mRecyclerView, false);
        chartView = (LineChartView) header.findViewById(R.id.line_chart);
        tvYesterdayData = (TextView) header.findViewById(R.id.tv_yesterday_data);
        header.findViewById(R.id.tv_more_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes totalAmountText as it stands at tap time.
                PMEarningsRecordActivity.start(getActivityContext(),totalAmountText);
            }
        });
        return header;
    }


    private void drawChart(String[] labels, float[] values) {
        // The tooltip is 60 by 25 dp. On API 14 and above it fades and scales in and out over 100
        // ms, pivoting on its bottom centre.
        Tooltip tip = new Tooltip(getActivityContext(), R.layout.layout_chart_tip, R.id.value);
        tip.setVerticalAlignment(Tooltip.Alignment.CENTER);
        tip.setDimensions((int) Tools.fromDpToPx(60), (int) Tools.fromDpToPx(25));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)).setDuration(100);
            tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)).setDuration(100);
            tip.setPivotX(Tools.fromDpToPx(60) / 2);
            tip.setPivotY(Tools.fromDpToPx(25));
        }
        chartView.setTooltips(tip);
        LineSet lineSet = new LineSet(labels, values);
        lineSet.setDotsColor(Color.WHITE);
        lineSet.setDotsRadius(8);
        lineSet.setThickness(2);
        // -1 is the ARGB int 0xFFFFFFFF, so the line is white like the dots.
        lineSet.setColor(-1);
        // The Y axis steps by 50, and the grid is drawn with 6 rows and 6 columns in white at
        // alpha 50 out of 255.
        chartView.setStep(50);
        Paint thresPaint = new Paint();
        thresPaint.setColor(Color.WHITE);
        thresPaint.setAlpha(50);
        chartView.setGrid(ChartView.GridType.FULL, 6, 6, thresPaint);
        chartView.setAxisLabelsSpacing(20);
        chartView.addData(lineSet);

        chartView.setLabelsColor(Color.WHITE);
        chartView.setAxisColor(Color.WHITE);
        chartView.setAxisThickness(1f);

        // show() renders the data with the settings above, so all styling is applied before it.
        chartView.show();
    }

    public void loadBalance() {
        // Only code 200 updates totalAmountText and tv_2. Other codes, including 407, and failures
        // leave them unchanged and trigger no token refresh.
        ServiceFactory.getInstance().getAccountApi().getAgentBalance(UserUtils.getCurrentAccess(),3L)
                .enqueue(new Callback<ApiResult<Balance>>() {
                    @Override
                    public void onResponse(Call<ApiResult<Balance>> call, Response<ApiResult<Balance>> response) {
                        ApiResult<Balance> apiResult = response.body();
                        if (response.isSuccessful() && apiResult != null) {
                            Log.e("testMsg",response.body().toString());
                            if (apiResult.getCode() == 200) {
                                Balance b = apiResult.getData();
                                // Concatenating with an empty string turns the amount into text in
                                // its default string form.
                                totalAmountText =""+b.getTotalAmount();
                                tv_2.setText(totalAmountText);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResult<Balance>> call, Throwable t) {
                    }
                });
    }

}
