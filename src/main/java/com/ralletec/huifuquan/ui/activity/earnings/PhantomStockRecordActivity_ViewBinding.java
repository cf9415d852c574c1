/*
 * ButterKnife binding for PhantomStockRecordActivity: the constructor finds six views by id under
 * a root view and writes them into the activity's fields, and unbind sets those fields back to
 * null. The one-argument constructor uses the activity window's decor view as the root, so the
 * content view must be set before binding.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class PhantomStockRecordActivity_ViewBinding implements Unbinder {
  private PhantomStockRecordActivity target;

  @UiThread
  public PhantomStockRecordActivity_ViewBinding(PhantomStockRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhantomStockRecordActivity_ViewBinding(PhantomStockRecordActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has a different type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mTvYearMonth'", TextView.class);
    target.mTvGotStockAmount = Utils.findRequiredViewAsType(source, R.id.tv_got_stock_amount, "field 'mTvGotStockAmount'", TextView.class);
    target.mTvTotalStockEarnings = Utils.findRequiredViewAsType(source, R.id.tv_total_stock_earnings, "field 'mTvTotalStockEarnings'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhantomStockRecordActivity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvYearMonth = null;
    target.mTvGotStockAmount = null;
    target.mTvTotalStockEarnings = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
