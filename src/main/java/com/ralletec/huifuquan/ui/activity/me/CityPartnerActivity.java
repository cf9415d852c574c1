/*
 * Shows the city partner dashboard: a RecyclerView of signed merchants whose header holds an
 * earnings line chart, summary counts and balance figures. onCreate builds the list and header,
 * shows a progress dialog and starts three independent requests, for the balance, the chart data
 * and the first page of signed shops. The chart reply fills the header views and the chart, and it
 * sets the signedShopTotal, signedCityTotal and chartData fields that the header's click handlers
 * later pass to detail screens. A 407 from the chart or shop request starts a token refresh, and
 * onTokenRefreshed re-runs only the request named by CODE_EARNINGS or CODE_SIGNED_SHOPS.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.db.chart.tooltip.Tooltip;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.CPSignedMerchantAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.EarningsChartDataList;
import com.ralletec.huifuquan.bean.me.Balance;
import com.ralletec.huifuquan.bean.me.CPSignedMerchant;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.earnings.CityPartnerEarningsDetailActivity;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;

/**
 * 城市合伙人
 */
public class CityPartnerActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Text view in the activity layout, outside the header, that also receives the last chart
     * entry's amount.
     */
    @BindView(R.id.tv_1)
    TextView tv_1;

    /**
     * Tapping this image opens FirstRichActivity.
     */
    @BindView(R.id.iv_first_rich)
    ImageView iv_first_rich;

    private CPSignedMerchantAdapter adapter;
    private ArrayList<CPSignedMerchant> signedMerchants = new ArrayList<>();

    /**
     * Header views, looked up in createHeaderView rather than bound, because the header is
     * inflated apart from the activity layout.
     */
    private TextView tvYesterdayEarnings;
    private TextView tvTotalShopNum;
    private TextView tvSignedCityTotal;
    private TextView tvWithdrawableAmount;
    private TextView tvAccumulatedAmount;

    private LineChartView chartView;

    /**
     * Never changed in this class, so only page 1 of the signed-shop list is requested.
     */
    private int pageNum = 1;

    /**
     * Counts forwarded to the detail screens; they stay "0" until a successful chart reply
     * overwrites them.
     */
    private String signedShopTotal = "0";
    private String signedCityTotal = "0";

    // 收益数据
    private EarningsChartDataList chartData = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_partner);
        ButterKnife.bind(this);
        initViews();
        showProgressRes(R.string.loading);
        // Only the chart request hides this dialog, in both its response and failure paths; the
        // balance and shop requests leave it alone.
        loadAllData();
    }

    /**
     * The three requests are sent together and may finish in any order; each callback writes only
     * its own views and fields.
     */
    private void loadAllData() {
        loadBalance();
        loadEarningsChart();
        loadSignedShops();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.city_partner);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0, getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        adapter = new CPSignedMerchantAdapter(signedMerchants);
        // The header is created here, before loadAllData runs in onCreate, so the header view
        // fields are set by the time any reply arrives.
        adapter.addHeaderView(createHeaderView());
        mRecyclerView.setAdapter(adapter);
        iv_first_rich.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(CityPartnerActivity.this,FirstRichActivity.class));
            }
        });
    }

    private View createHeaderView() {
        // Inflated with attachToRoot false so the RecyclerView supplies its layout params while
        // the adapter, not the inflater, adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.header_city_partner, mRecyclerView, false);

        chartView = (LineChartView) view.findViewById(R.id.line_chart);
        tvYesterdayEarnings = (TextView) view.findViewById(R.id.tv_yesterday_earnings);
        tvTotalShopNum = (TextView) view.findViewById(R.id.tv_total_shop_num);
        tvSignedCityTotal = (TextView) view.findViewById(R.id.tv_signed_city_total);
        tvWithdrawableAmount = (TextView) view.findViewById(R.id.tv_withdrawable_amount);
        tvAccumulatedAmount = (TextView) view.findViewById(R.id.tv_accumulated_amount);

        View accumulatedAmount = view.findViewById(R.id.ll_accumulated_amount);
        accumulatedAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes whatever text loadBalance last wrote, or the layout's initial text if the
                // balance reply has not arrived.
                CityPartnerEarningsDetailActivity.start(getActivityContext(), tvAccumulatedAmount.getText().toString());
            }
        });

        view.findViewById(R.id.ll_signed_merchant_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reads signedShopTotal at click time, so a tap before the chart reply passes "0".
                CityPartnerSignedMerchantListActivity.start(getActivityContext(), signedShopTotal);
            }
        });

        view.findViewById(R.id.ll_signed_city_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // chartData stays null until a chart reply with code 200 arrives, so a tap before
                // then passes null to the city list screen.
                CityPartnerSignedCityListActivity.start(getActivityContext(), signedCityTotal,chartData);
            }
        });

        return view;
    }

    private void loadEarningsChart() {
        ServiceFactory.getInstance().getProfileApi().getCpEarningsChartData(UserUtils.getCurrentAccess())
                .enqueue(new retrofit2.Callback<ApiResult<EarningsChartDataList>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult<EarningsChartDataList>> call, Response<ApiResult<EarningsChartDataList>> response) {
                        hideProgress();
                        ApiResult<EarningsChartDataList> result = response.body();
                        if (response.isSuccessful() && result != null) {
                            if (result.getCode() == 200) {
                                chartData = result.getData();
                                if (chartData != null) {
                                    // Labels and values are built in list order, and the last
                                    // entry counts as yesterday: with 7 entries the chart gets 7
                                    // points and the 7th amount fills both the header summary and
                                    // tv_1.
                                    if (chartData.getList() != null && !chartData.getList().isEmpty()) {
                                        String[] labels = new String[chartData.getList().size()];
                                        float[] values = new float[chartData.getList().size()];
                                        for (int i = 0; i < chartData.getList().size(); i++) {
                                            EarningsChartDataList.EarningsChartData chartOne = chartData.getList().get(i);
                                            // getDate is taken as epoch milliseconds and formatted
                                            // as two-digit month and day separated by a slash for
                                            // the x-axis label.
                                            String date = DateUtils.format("MM/dd", new Date(chartOne.getDate()));
                                            labels[i] = date;
                                            values[i] = chartOne.getAmount();
                                            if (i == (chartData.getList().size() - 1)) {
                                                tvYesterdayEarnings.setText(String.format(getString(R.string.format_yesterday_earnings), String.valueOf(chartOne.getAmount())));
                                                tv_1.setText(String.valueOf(chartOne.getAmount()));
                                            }
                                        }
                                        // The chart is drawn only for a non-empty list, but the
                                        // counts and withdrawable amount below are still updated
                                        // when the list is empty.
                                        showChart(labels, values);
                                    }
                                    tvTotalShopNum.setText("共：" + chartData.getSignedShopTotal() + "家");
                                    tvSignedCityTotal.setText("共：" + chartData.getSignedCityTotal() + "座");
                                    tvWithdrawableAmount.setText(chartData.getAmount());

                                    // Kept as strings because the detail screens' start methods
                                    // take the count as text.
                                    signedShopTotal = String.valueOf(chartData.getSignedShopTotal());
                                    signedCityTotal = String.valueOf(chartData.getSignedCityTotal());
                                }
                            } else if (result.getCode() == 407) {
                                // The chart request is retried through onTokenRefreshed after the
                                // token refresh; the progress dialog was already hidden above.
                                refreshToken(CODE_EARNINGS);
                            } else {
                                ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.fetch_data_failed) : result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult<EarningsChartDataList>> call, Throwable throwable) {
                        hideProgress();
                    }
                });
    }

    private void loadSignedShops() {
        ServiceFactory.getInstance().getProfileApi().getCpSignedMerchants(UserUtils.getCurrentAccess(), pageNum)
                .enqueue(new retrofit2.Callback<ApiPageResult<CPSignedMerchant>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiPageResult<CPSignedMerchant>> call, Response<ApiPageResult<CPSignedMerchant>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            ApiPageResult<CPSignedMerchant> result = response.body();
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    // Swaps the adapter's rows for page 1 of the reply.
                                    adapter.setNewData(result.getData());
                                } else if (result.getCode() == 407) {
                                    refreshToken(CODE_SIGNED_SHOPS);
                                } else {
                                    ToastUtils.showShortToastRes(R.string.fetch_signed_shop_list_data_failed);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiPageResult<CPSignedMerchant>> call, Throwable throwable) {
                        // A transport failure for the shop list only shows a toast; no retry is
                        // scheduled.
                        ToastUtils.showShortToastRes(R.string.fetch_signed_shop_list_data_failed);
                    }
                });
    }

    private void showChart(String[] labels, float[] values) {
        // Tooltip shown for a chart point, built from layout_chart_tip with its value text view,
        // and sized 60 by 25 dp.
        Tooltip tooltip = new Tooltip(getActivityContext(), R.layout.layout_chart_tip, R.id.value);
        tooltip.setVerticalAlignment(Tooltip.Alignment.CENTER);
        tooltip.setDimensions((int) com.db.chart.Tools.fromDpToPx(60), (int) com.db.chart.Tools.fromDpToPx(25));
        // Property-based enter and exit animations are set only from API 14 up; below that these
        // calls are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tooltip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f), PropertyValuesHolder.ofFloat(View.SCALE_X, 1f))
                    .setDuration(100L);
            tooltip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f), PropertyValuesHolder.ofFloat(View.SCALE_X, 0f))
                    .setDuration(100L);
            // Pivot at bottom centre of the 60 by 25 dp tooltip, so the scale animation grows from
            // the point upward.
            tooltip.setPivotX(com.db.chart.Tools.fromDpToPx(60) / 2);
            tooltip.setPivotY(com.db.chart.Tools.fromDpToPx(25));
        }
        chartView.setTooltips(tooltip);

        // Data
        com.db.chart.model.LineSet dataSet = new com.db.chart.model.LineSet(labels, values);

        dataSet.setDotsColor(0xffffffff);
        dataSet.setDotsRadius(8);
        dataSet.setThickness(2);
        dataSet.setColor(Color.WHITE);
        // Spacing of 50 chart units between y-axis labels.
        chartView.setStep(50);

        Paint thresPaint = new Paint();
        thresPaint.setColor(0xffffffff);
        // An alpha of 50 out of 255 makes the white grid lines faint against the chart.
        thresPaint.setAlpha(50);
        // Full grid with 6 rows and 6 columns.
        chartView.setGrid(ChartView.GridType.FULL, 6, 6, thresPaint);

        // Data
        chartView.setAxisLabelsSpacing(20);
        chartView.addData(dataSet);

        // Style
        chartView.setLabelsColor(0xffffffff);
        chartView.setAxisColor(0xffffffff);
        chartView.setAxisThickness(1.0f);
        chartView.show();
    }

    @Override
    protected void onTokenRefreshed(int code) {
        // Re-runs only the request whose 407 started the refresh; loadBalance has no token retry.
        if (code == CODE_EARNINGS) {
            loadEarningsChart();
        } else if (code == CODE_SIGNED_SHOPS) {
            loadSignedShops();
        }
    }

    /**
     * Request ids passed to refreshToken and matched in onTokenRefreshed to choose which call to
     * repeat.
     */
    private static final int CODE_EARNINGS = 1;
    private static final int CODE_SIGNED_SHOPS = 2;

    public void loadBalance() {
        // Requests the agent balance with the fixed argument 2 and shows its total in the
        // accumulated amount view; non-200 codes and failures leave that view unchanged.
        ServiceFactory.getInstance().getAccountApi().getAgentBalance(UserUtils.getCurrentAccess(), 2)
                .enqueue(new retrofit2.Callback<ApiResult<Balance>>() {
                    @Override
                    public void onResponse(retrofit2.Call<ApiResult<Balance>> call, Response<ApiResult<Balance>> response) {
                        ApiResult<Balance> result = response.body();
                        if (response.isSuccessful() && result != null) {
                            if (result.getCode() == 200) {
                                Balance balance = result.getData();
                                // Concatenating with "" turns the total into text whatever its
                                // type.
                                tvAccumulatedAmount.setText("" + balance.getTotalAmount());
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<ApiResult<Balance>> call, Throwable throwable) {
                    }
                });
    }
}
