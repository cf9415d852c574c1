/*
 * Binds CityAgentSignedCityListActivity's four @BindView fields, including the SwipeRefreshLayout
 * and the total-count TextView, from a root view, and sets them to null again on unbind.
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

public class CityAgentSignedCityListActivity_ViewBinding implements Unbinder {
  private CityAgentSignedCityListActivity target;

  @UiThread
  public CityAgentSignedCityListActivity_ViewBinding(CityAgentSignedCityListActivity target) {
    // The single-argument form looks in the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityAgentSignedCityListActivity_ViewBinding(CityAgentSignedCityListActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws when the id is absent or the view's class does not match, naming
    // the field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mTvTotalCityAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_city_amount, "field 'mTvTotalCityAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAgentSignedCityListActivity target = this.target;
    // Guards against a second unbind; target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mTvTotalCityAmount = null;
  }
}
