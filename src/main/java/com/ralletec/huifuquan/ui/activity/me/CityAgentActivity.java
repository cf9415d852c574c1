/*
 * Shows a city agent's dashboard: a list whose header holds an earnings line chart and summary
 * totals, with signed merchants listed below it. onCreate binds views, builds the header and
 * adapter, shows a progress indicator and then enqueues three independent Retrofit requests for
 * balance, chart data and merchants, whose callbacks fill the header views and adapter in whatever
 * order they return. The chart callback also stores the signed shop and city counts that the
 * header click handlers later pass to the list screens. A 407 result from the chart or merchant
 * request triggers a token refresh, and onTokenRefreshed replays the matching request by its retry
 * code.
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

import com.db.chart.model.LineSet;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter2.CASignedMerchantAdapter;
import com.ralletec.huifuquan.api.ServiceFactory;
import com.ralletec.huifuquan.bean.ApiPageResult;
import com.ralletec.huifuquan.bean.ApiResult;
import com.ralletec.huifuquan.bean.earnings.EarningsChartDataList;
import com.ralletec.huifuquan.bean.me.Balance;
import com.ralletec.huifuquan.bean.me.CASignedMerchant;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.earnings.CityAgentEarningsDetailActivity;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.DividerItemDecoration2;
import com.ralletec.huifuquan.view.TopBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;

public class CityAgentActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * tv_1 receives the same amount as the yesterday-earnings text, as a bare number without the
     * format string.
     */
    @BindView(R.id.tv_1) TextView tv_1;
    /**
     * Header views are looked up in createHeaderView, not bound by Butter Knife, because they live
     * in the inflated header rather than the activity layout; they are null until initView has
     * run.
     */
    private LineChartView lineChart;
    private TextView yesterdayEarningsView;
    private TextView totalShopNumView;
    private TextView signedCityTotalView;
    private TextView withdrawableAmountView;
    private TextView accumulatedAmountView;
    /**
     * Starts empty; the adapter is built on it before any merchant data arrives.
     */
    private ArrayList<CASignedMerchant> signedMerchants = new ArrayList<>();
    private CASignedMerchantAdapter signedMerchantAdapter;
    /**
     * Page requested by loadSignedMerchants; nothing in this class changes it, so page 1 is the
     * one fetched.
     */
    private int pageNum = 1;
    /**
     * Defaults passed to the list screens if a header item is tapped before the chart response
     * stores the real totals.
     */
    private String signedShopCount = "0";
    private String signedCityCount = "0";

    /**
     * Retry codes given to refreshToken and matched in onTokenRefreshed to replay whichever
     * request got a 407.
     */
    private static final int RETRY_CHART_DATA = 1;
    private static final int RETRY_MERCHANT_LIST = 2;

    @BindView(R.id.iv_first_rich) ImageView iv_first_rich;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_agent);
        ButterKnife.bind(this);
        initView();
        // Only the chart callback hides this indicator, so it stays up until that request
        // finishes, whatever the other two requests do.
        showProgressRes(R.string.loading);
        // initView must run first, because every callback writes into header views or the adapter
        // that it creates.
        loadData();
    }

    /**
     * Load data
     */
    private void loadData() {
        // The three calls are enqueued back to back and do not wait for each other.
        loadAgentBalance();
        loadChartData();
        loadSignedMerchants();
    }

    /**
     * Initialize views
     */
    private void initView() {
        mTopBar.setTopbarTitle(R.string.city_agent);
        initRecyclerView();
        // Opens FirstRichActivity with no extras.
        iv_first_rich.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(CityAgentActivity.this,FirstRichActivity.class));
            }
        });
    }

    /**
     * Initialize recycler view
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration2(0,
                getResources().getColor(R.color.divide_line_color), 1, 0, 0));
        // The header becomes the first row of the list, so the chart and totals scroll together
        // with the merchants.
        signedMerchantAdapter = new CASignedMerchantAdapter(signedMerchants);
        signedMerchantAdapter.addHeaderView(createHeaderView());
        mRecyclerView.setAdapter(signedMerchantAdapter);
    }

    /**
     * Create recyclerView header
     */
    private View createHeaderView() {
        // Inflated against mRecyclerView with attachToRoot false so it gets the recycler's layout
        // params but is attached only through the adapter.
        View headerView = getLayoutInflater()
                .inflate(R.layout.header_city_partner, mRecyclerView, false);
        lineChart = (LineChartView) headerView.findViewById(R.id.line_chart);
        yesterdayEarningsView = (TextView) headerView.findViewById(R.id.tv_yesterday_earnings);
        totalShopNumView = (TextView) headerView.findViewById(R.id.tv_total_shop_num);
        signedCityTotalView = (TextView) headerView.findViewById(R.id.tv_signed_city_total);
        withdrawableAmountView = (TextView) headerView.findViewById(R.id.tv_withdrawable_amount);
        accumulatedAmountView = (TextView) headerView.findViewById(R.id.tv_accumulated_amount);
        // Passes whatever accumulatedAmountView shows at tap time, so a tap before
        // loadAgentBalance responds sends the layout's initial text.
        headerView.findViewById(R.id.ll_accumulated_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CityAgentEarningsDetailActivity.start(getActivityContext(), accumulatedAmountView.getText().toString());
            }
        });
        // signedShopCount is still "0" until the chart response sets it.
        headerView.findViewById(R.id.ll_signed_merchant_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CityAgentSignedMerchantListActivity.start(getActivityContext(), signedShopCount);
            }
        });
        headerView.findViewById(R.id.ll_signed_city_amount).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CityAgentSignedCityListActivity.start(getActivityContext(), signedCityCount);
            }
        });

        return headerView;
    }

    /**
     * Load chart data
     */
    private void loadChartData() {
        ServiceFactory.getInstance().getProfileApi()
                .getCaEarningsChartData(UserUtils.getCurrentAccess())
                .enqueue(new Callback<ApiResult<EarningsChartDataList>>() {
            @Override
            public void onResponse(Call<ApiResult<EarningsChartDataList>> call, Response<ApiResult<EarningsChartDataList>> response) {
                // Hidden on every response, including errors and 407, since this request owns the
                // loading indicator started in onCreate.
                hideProgress();
                ApiResult<EarningsChartDataList> result = response.body();
                // A non-2xx response or an empty body is dropped without any message.
                if (response.isSuccessful() && result != null) {
                    if (result.getCode() == 200) {
                        EarningsChartDataList data = result.getData();
                        if (data != null) {
                            // Chart
                            if (data.getList() != null && !data.getList().isEmpty()) {
                                String[] xValues = new String[data.getList().size()];
                                float[] yValues = new float[data.getList().size()];
                                // Builds parallel arrays: for 7 points, xValues[0..6] hold "MM/dd"
                                // labels and yValues[0..6] the matching amounts at the same index.
                                for (int i = 0; i < data.getList().size(); i++) {
                                    EarningsChartDataList.EarningsChartData singleData = data.getList().get(i);
                                    xValues[i] = DateUtils.formatDate("MM/dd", new Date(singleData.getDate()));
                                    yValues[i] = singleData.getAmount();
                                    // Yesterday earnings
                                    if (i == data.getList().size() - 1) {
                                        yesterdayEarningsView.setText(
                                                String.format(getString(R.string.format_yesterday_earnings), String.valueOf(singleData.getAmount()))
                                        );
                                        tv_1.setText(String.valueOf(singleData.getAmount()));
                                    }
                                }
                                drawChart(xValues, yValues);
                            }

                            // Amount display
                            totalShopNumView.setText("共：" + data.getSignedShopTotal() + "家");
                            signedCityTotalView.setText("共：" + data.getSignedCityTotal() + "座");
                            withdrawableAmountView.setText(data.getAmount());

                            // Kept as strings for the header click handlers that open the signed
                            // merchant and city lists.
                            signedShopCount = String.valueOf(data.getSignedShopTotal());
                            signedCityCount = String.valueOf(data.getSignedCityTotal());
                        }
                    } else if (result.getCode() == 407) {
                        // The chart is reloaded from scratch through
                        // onTokenRefreshed(RETRY_CHART_DATA).
                        refreshToken(RETRY_CHART_DATA);
                    } else {
                        // Falls back to a generic message when the server sends none.
                        ToastUtils.showShortToast(TextUtils.isEmpty(result.getMessage()) ? getString(R.string.fetch_data_failed) : result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<EarningsChartDataList>> call, Throwable t) {
                // A network failure only clears the indicator; the header keeps its layout
                // defaults.
                hideProgress();
            }
        });
    }

    /**
     * Load signed merchant list
     */
    private void loadSignedMerchants() {
        ServiceFactory.getInstance().getProfileApi()
                .getCaSignedMerchants(UserUtils.getCurrentAccess(), pageNum)
                .enqueue(new Callback<ApiPageResult<CASignedMerchant>>() {
            @Override
            public void onResponse(Call<ApiPageResult<CASignedMerchant>> call, Response<ApiPageResult<CASignedMerchant>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiPageResult<CASignedMerchant> result = response.body();
                    if (result != null) {
                        if (result.getCode() == 200) {
                            // Shows the first page of merchants below the header.
                            signedMerchantAdapter.setNewData(result.getData());
                        } else if (result.getCode() == 407) {
                            refreshToken(RETRY_MERCHANT_LIST);
                        } else {
                            ToastUtils.showShortToastRes(R.string.fetch_signed_shop_list_data_failed);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiPageResult<CASignedMerchant>> call, Throwable t) {
                // Network failures show the same message as an unexpected result code, while a
                // non-2xx HTTP response shows nothing.
                ToastUtils.showShortToastRes(R.string.fetch_signed_shop_list_data_failed);
            }
        });
    }

    /**
     * Draw Chart
     */
    private void drawChart(String[] xs, float[] ys) {
        // Tooltip inflated from layout_chart_tip with its text in R.id.value, sized 60 by 25 dp.
        Tooltip tip = new Tooltip(getActivityContext(), R.layout.layout_chart_tip, R.id.value);
        tip.setVerticalAlignment(Tooltip.Alignment.CENTER);
        tip.setDimensions(
                (int) com.db.chart.Tools.fromDpToPx(60),
                (int) com.db.chart.Tools.fromDpToPx(25)
        );
        // The animations are built from property holders that need API 14 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On enter the tip fades and scales from nothing to full size in 100 ms; on exit it
            // reverses to zero.
            tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)

            ).setDuration(100);
            tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)).setDuration(100);
            // Pivot at the horizontal centre and bottom edge (30 dp, 25 dp), so scaling grows and
            // shrinks from the bottom centre.
            tip.setPivotX(com.db.chart.Tools.fromDpToPx(60) / 2);
            tip.setPivotY(com.db.chart.Tools.fromDpToPx(25));
        }

        lineChart.setTooltips(tip);

        LineSet dataSet = new LineSet(xs, ys);
        dataSet.setDotsColor(Color.WHITE);
        dataSet.setDotsRadius(8f);
        dataSet.setThickness(2f);
        dataSet.setColor(Color.WHITE);

        // Step between Y axis labels, in data units.
        lineChart.setStep(50);

        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        // Alpha 50 of 255 keeps the white grid lines faint next to the solid white data line.
        gridPaint.setAlpha(50);
        // FULL draws both horizontal and vertical lines, here 6 rows and 6 columns.
        lineChart.setGrid(ChartView.GridType.FULL, 6, 6, gridPaint);

        lineChart.setAxisLabelsSpacing(20f);

        // Data and styling must be in place before show(), which renders the chart.
        lineChart.addData(dataSet);

        lineChart.setLabelsColor(Color.WHITE);
        lineChart.setAxisColor(Color.WHITE);
        lineChart.setAxisThickness(1f);



        lineChart.show();
    }

    /**
     * Called with the code given to refreshToken; codes other than the two retry codes are
     * ignored.
     */
    @Override
    protected void onTokenRefreshed(int requestCode) {
        if (requestCode == RETRY_CHART_DATA) {
            loadChartData();
        } else if (requestCode == RETRY_MERCHANT_LIST) {
            loadSignedMerchants();
        }
    }

    /**
     * Fetches the agent balance and writes its total into the accumulated amount header view;
     * failures and non-200 codes leave the view unchanged without a message.
     */
    public void loadAgentBalance() {
        ServiceFactory.getInstance().getAccountApi()
                .getAgentBalance(UserUtils.getCurrentAccess(), 1L).enqueue(new Callback<ApiResult<Balance>>() {
            @Override
            public void onResponse(Call<ApiResult<Balance>> call, Response<ApiResult<Balance>> response) {
                ApiResult<Balance> result = response.body();
                if (response.isSuccessful() && result != null) {
                    if (result.getCode() == 200) {
                        Balance data = result.getData();
                        // Prefixing with "" converts the total to a String for setText.
                        accumulatedAmountView.setText("" +data.getTotalAmount());
                    }

                }
            }
            @Override
            public void onFailure(Call<ApiResult<Balance>> call, Throwable t) {
            }
        });
    }
}
