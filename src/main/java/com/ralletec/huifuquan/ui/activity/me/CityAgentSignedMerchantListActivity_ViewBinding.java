/*
 * Connects the merchant list activity's four annotated view fields to views in its layout and
 * later clears them. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root. Each lookup throws if the id is missing or the view
 * has the wrong type, and the message names the field. unbind releases the target and nulls all
 * four fields, and it may run only once.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class CityAgentSignedMerchantListActivity_ViewBinding implements Unbinder {
  private CityAgentSignedMerchantListActivity target;

  @UiThread
  public CityAgentSignedMerchantListActivity_ViewBinding(
      CityAgentSignedMerchantListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityAgentSignedMerchantListActivity_ViewBinding(
      CityAgentSignedMerchantListActivity target, View source) {
    this.target = target;

    target.mTopBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mTvTotalMerchantsAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_total_merchant_amount, "field 'mTvTotalMerchantsAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAgentSignedMerchantListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mTvTotalMerchantsAmount = null;
  }
}
