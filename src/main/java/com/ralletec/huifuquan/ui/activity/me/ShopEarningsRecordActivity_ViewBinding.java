/*
 * Connects a ShopEarningsRecordActivity to its title bar, total-amount text, list and refresh
 * layout by id, and releases them again. The one-argument constructor searches the window's decor
 * view, so it only finds these views once the activity has set its content view. unbind clears the
 * stored target and each of the four fields, and can succeed only once.
 */
package com.ralletec.huifuquan.ui.activity.me;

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

public class ShopEarningsRecordActivity_ViewBinding implements Unbinder {
  private ShopEarningsRecordActivity target;

  @UiThread
  public ShopEarningsRecordActivity_ViewBinding(ShopEarningsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopEarningsRecordActivity_ViewBinding(ShopEarningsRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // given class, so a layout mismatch shows up at bind time rather than later.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEarningsRecordActivity target = this.target;
    // The target is nulled before the fields, so a repeated unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvTotalAmount = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
