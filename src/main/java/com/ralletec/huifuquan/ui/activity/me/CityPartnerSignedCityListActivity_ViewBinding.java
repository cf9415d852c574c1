/*
 * Fills the activity's four view fields by id from a root view and clears them again on unbind.
 * ButterKnife.bind in the activity looks this class up by name.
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

public class CityPartnerSignedCityListActivity_ViewBinding implements Unbinder {
  private CityPartnerSignedCityListActivity target;

  @UiThread
  public CityPartnerSignedCityListActivity_ViewBinding(CityPartnerSignedCityListActivity target) {
    // With no root given, the lookup searches the activity window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPartnerSignedCityListActivity_ViewBinding(CityPartnerSignedCityListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. It throws if
    // the id is missing, and the field description string goes into that error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'",
        TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
        RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'",
        SwipeRefreshLayout.class);
    target.mTvTotalCityAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_city_amount, "field 'mTvTotalCityAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPartnerSignedCityListActivity target = this.target;
    // A second unbind fails fast, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mTvTotalCityAmount = null;
  }
}
