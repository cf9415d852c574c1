/*
 * Binds PhantomStockValidActivity's annotated fields to views found in a source view and routes
 * taps on the declare label to the activity's onClick. The constructors do every lookup as a
 * required one, so a missing id or a wrong view type fails at bind time. unbind reverses the
 * bindings once and keeps the click view only so it can detach its listener.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class PhantomStockValidActivity_ViewBinding implements Unbinder {
    private PhantomStockValidActivity target;

    /**
     * Kept so unbind can remove the listener attached to it.
     */
    private View stockDeclareView;

    @UiThread
    public PhantomStockValidActivity_ViewBinding(PhantomStockValidActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhantomStockValidActivity_ViewBinding(final PhantomStockValidActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
        target.tv_stock_amount = Utils.findRequiredViewAsType(source, R.id.tv_stock_amount, "field 'tv_stock_amount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_stock_declare, "method 'onClick'");
        stockDeclareView = view;
        // DebouncingOnClickListener filters rapid repeat taps before calling target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhantomStockValidActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRecyclerView = null;
        target.mRefreshView = null;
        target.tv_stock_amount = null;

        stockDeclareView.setOnClickListener(null);
        stockDeclareView = null;
    }
}
