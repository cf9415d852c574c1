/*
 * Shows an earnings screen built only from data made on the device: a line chart in a list header
 * and seven list entries below it. initViews builds the entries, inflates the header (which also
 * stores the chart view in the chart field), attaches it, and only then calls initChart, which
 * needs that field to be set. No records are requested; each entry's image path is simply built
 * from the API host.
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
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.adapter.earnings.FuyouEarningsAdapter;
import com.ralletec.huifuquan.api.RetrofitClient;
import com.ralletec.huifuquan.bean.earnings.FuyouEarnings;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

import java.util.ArrayList;

/**
 * 富有收益
 */
public class FuyouEarningsActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Filled locally in initViews, and nothing is fetched for it.
     */
    private ArrayList<FuyouEarnings> earnings;
    private FuyouEarningsAdapter adapter;

    private LineChartView chart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_manager_earnings);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {


        mTopBar.setTopbarTitle(getString(R.string.fuyou_earnings));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));

        earnings = new ArrayList<>();

        // Indexes 2 through 8 give seven entries with amounts of 100 + i*i, from 104 up to 164,
        // all stamped with the current time.
        for (int i = 2; i < 9; i++) {
            FuyouEarnings earning = new FuyouEarnings();
            earning.setAmount(100 + i * i);
            earning.setDate(System.currentTimeMillis());
            earning.setDesc("获得收益佣-来自【示例商铺】");
            earning.setHp(RetrofitClient.apiHost() + "/app/data/logo.jpg");
            earnings.add(earning);
        }

        adapter = new FuyouEarningsAdapter(earnings);
        View header = createHeader();
        // The header is added before the adapter is set on the RecyclerView, so it shows on the
        // first layout.
        adapter.addHeaderView(header);
        mRecyclerView.setAdapter(adapter);

        // This must follow createHeader, which assigns chart; called any earlier, the chart field
        // would still be null.
        initChart();
    }

    private View createHeader() {
        // Inflated against the RecyclerView without attaching, so it gets that parent's layout
        // params and is added later as the adapter's header.
        View header = LayoutInflater.from(getActivityContext()).inflate(R.layout.header_common_earnings, mRecyclerView, false);
        chart = (LineChartView) header.findViewById(R.id.line_chart);
        return header;
    }

    private void initChart() {
        Tooltip tip = new Tooltip(getActivityContext(), R.layout.layout_chart_tip, R.id.value);

        tip.setVerticalAlignment(Tooltip.Alignment.CENTER);
        tip.setDimensions((int) Tools.fromDpToPx(60), (int) Tools.fromDpToPx(25));

        // The tooltip enter and exit animations use property animation and are set only on API 14
        // and up.
        if (Build.VERSION.SDK_INT >= 14) {
            tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1)).setDuration(100);

            tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0)).setDuration(100);

            //Set pivot for the scale (when tooltip appears e.g.)
            tip.setPivotX((float) (Tools.fromDpToPx(60) / 2));
            // The Y pivot is the tooltip's bottom edge; with X at its horizontal middle, the tip
            // scales out from its bottom center.
            tip.setPivotY((float) Tools.fromDpToPx(25));
        }

        chart.setTooltips(tip);

        // The seven labels pair with the seven values by index.
        String[] lables = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        float[] values = {150, 160, 250, 200, 260, 180, 198};

        LineSet dataSet = new LineSet(lables, values);
        dataSet.setDotsColor(Color.WHITE);
        dataSet.setDotsRadius(8f);
        dataSet.setThickness(2f);

        dataSet.setColor(Color.WHITE);
        // With a Y-axis step of 50, the values from 150 to 260 span just over two steps.
        chart.setStep(50);

        Paint mGridPaint = new Paint();
        mGridPaint.setColor(Color.WHITE);
        // An alpha of 50 out of 255 keeps the white grid lines faint next to the solid white line.
        mGridPaint.setAlpha(50);
        // A full grid with 6 rows and 6 columns.
        chart.setGrid(ChartView.GridType.FULL, 6, 6, mGridPaint);
        chart.setAxisLabelsSpacing(20f);


        chart.addData(dataSet);
        chart.setLabelsColor(Color.WHITE);
        chart.setAxisColor(Color.WHITE);
        chart.setAxisThickness(1f);

        chart.show();
    }


}
