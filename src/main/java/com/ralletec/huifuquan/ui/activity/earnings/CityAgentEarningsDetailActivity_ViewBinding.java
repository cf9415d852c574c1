/*
 * Binds CityAgentEarningsDetailActivity's four view fields to views under a given root, using the
 * window's decor view when no root is passed. Each lookup is required, so a missing id or a wrong
 * view type fails at bind time. No listeners are set, so unbind only clears the fields.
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

public class CityAgentEarningsDetailActivity_ViewBinding implements Unbinder {
  private CityAgentEarningsDetailActivity target;

  @UiThread
  public CityAgentEarningsDetailActivity_ViewBinding(CityAgentEarningsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityAgentEarningsDetailActivity_ViewBinding(CityAgentEarningsDetailActivity target,
      View source) {
    this.target = target;

    // The refresh layout and recycler view must exist before onCreate calls initViews, which is
    // why binding runs first there.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mTvTotalEarningsAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_earnings_amount, "field 'mTvTotalEarningsAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAgentEarningsDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mTvTotalEarningsAmount = null;
  }
}
