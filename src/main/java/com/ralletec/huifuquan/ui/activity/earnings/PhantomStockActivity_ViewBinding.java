/*
 * ButterKnife binding for PhantomStockActivity: the constructor looks up six views by id under the
 * given root and assigns them to the activity's fields, and unbind clears them again. The
 * one-argument constructor uses the window's decor view as the root, so the activity's content
 * must already be set.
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

public class PhantomStockActivity_ViewBinding implements Unbinder {
  private PhantomStockActivity target;

  @UiThread
  public PhantomStockActivity_ViewBinding(PhantomStockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhantomStockActivity_ViewBinding(PhantomStockActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has a
    // different type, so binding fails on a layout without these ids.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);

    target.tv_stock_amount = Utils.findRequiredViewAsType(source, R.id.tv_stock_amount, "field 'tv_stock_amount'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_red_back_earnings = Utils.findRequiredViewAsType(source, R.id.tv_red_back_earnings, "field 'tv_red_back_earnings'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhantomStockActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;

    target.tv_stock_amount = null;
    target.tv_total_amount = null;
    target.tv_red_back_earnings = null;
  }
}
