/*
 * Wires the activity's four view fields by looking up each id under a root view, and clears them
 * again on unbind.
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

public class CityPartnerEarningsDetailActivity_ViewBinding implements Unbinder {
  private CityPartnerEarningsDetailActivity target;

  @UiThread
  public CityPartnerEarningsDetailActivity_ViewBinding(CityPartnerEarningsDetailActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPartnerEarningsDetailActivity_ViewBinding(CityPartnerEarningsDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mTvTotalEarningsAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_earnings_amount, "field 'mTvTotalEarningsAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPartnerEarningsDetailActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding its views after unbinding.
    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mTvTotalEarningsAmount = null;
  }
}
