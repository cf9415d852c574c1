/*
 * Connects the six view fields of ConsumptionRecordActivity to the views with matching ids in its
 * layout, and sets them back to null on unbind.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

/**
 * 消费记录
 */

public class ConsumptionRecordActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It becomes null once unbind has run, which is how a second unbind is
     * detected.
     */
    private ConsumptionRecordActivity target;

    @UiThread
    public ConsumptionRecordActivity_ViewBinding(ConsumptionRecordActivity target) {
        // Uses the window's decor view as the root to search, so the lookups cover the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsumptionRecordActivity_ViewBinding(ConsumptionRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is not found or the view is of another
        // type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mTvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mTvYearMonth'", TextView.class);
        target.mIvYearMonth = Utils.findRequiredViewAsType(source, R.id.iv_year_month, "field 'mIvYearMonth'", ImageView.class);
        target.mTvTotalConsumptionAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_consumption_amount, "field 'mTvTotalConsumptionAmount'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsumptionRecordActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views.
        target.mTopBar = null;
        target.mTvYearMonth = null;
        target.mIvYearMonth = null;
        target.mTvTotalConsumptionAmount = null;
        target.mRecyclerView = null;
        target.mRefreshView = null;
    }
}
