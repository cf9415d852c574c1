/*
 * Copies the shop list and its swipe-refresh container from the fragment's inflated view into the
 * fragment's fields. unbind sets both fields back to null. A missing id or a wrong view type
 * throws at bind time, naming the field.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class MyRecommendDetailTabShopFragment_ViewBinding implements Unbinder {
  private MyRecommendDetailTabShopFragment target;

  @UiThread
  public MyRecommendDetailTabShopFragment_ViewBinding(MyRecommendDetailTabShopFragment target,
      View source) {
    this.target = target;

    target.mRvShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_list, "field 'mRvShopList'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommendDetailTabShopFragment target = this.target;
    // The first unbind clears target, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvShopList = null;
    target.mRefreshView = null;
  }
}
