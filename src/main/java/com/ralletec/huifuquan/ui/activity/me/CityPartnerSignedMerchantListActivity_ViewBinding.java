/*
 * Binds the merchant-list activity's top bar, list, refresh layout and total label by id, and
 * nulls them on unbind. ButterKnife.bind in the activity reaches this class by its name.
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

public class CityPartnerSignedMerchantListActivity_ViewBinding implements Unbinder {
  private CityPartnerSignedMerchantListActivity target;

  @UiThread
  public CityPartnerSignedMerchantListActivity_ViewBinding(CityPartnerSignedMerchantListActivity target) {
    // Without an explicit root, views are searched for under the window's decor view, so
    // setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPartnerSignedMerchantListActivity_ViewBinding(CityPartnerSignedMerchantListActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. A missing view throws,
    // naming the field from the description string.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'",
        TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
        RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'",
        SwipeRefreshLayout.class);
    // The field is mTvTotalMerchantsAmount while the id is tv_total_merchant_amount, so the layout
    // must define that exact id.
    target.mTvTotalMerchantsAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_merchant_amount, "field 'mTvTotalMerchantsAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPartnerSignedMerchantListActivity target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's hold on its views.
    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mTvTotalMerchantsAmount = null;
  }
}
