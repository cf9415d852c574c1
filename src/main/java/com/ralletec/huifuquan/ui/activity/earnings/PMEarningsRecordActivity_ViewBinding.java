/*
 * Connects PMEarningsRecordActivity's top bar, total-amount text, recycler view and swipe-refresh
 * layout to views found by id. unbind nulls all four fields. The single-argument constructor
 * searches the activity's window decor view. unbind works once, because the target reference is
 * cleared first and a second call finds null and throws IllegalStateException.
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

public class PMEarningsRecordActivity_ViewBinding implements Unbinder {
  private PMEarningsRecordActivity target;

  @UiThread
  public PMEarningsRecordActivity_ViewBinding(PMEarningsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PMEarningsRecordActivity_ViewBinding(PMEarningsRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the source
    // view or the view is not of the requested class.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PMEarningsRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind throws.
    this.target = null;

    target.mTopBar = null;
    target.mTvTotalAmount = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
