/*
 * Binds the activity's six view fields by id and clears them again. The one-argument constructor
 * searches the window's decor view. Each lookup is required and fails when the id is missing or
 * the view has another type. unbind nulls every bound field and may be called only once.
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

// Generated code from Butter Knife. Do not modify!
public class ShopEarningsActivity_ViewBinding implements Unbinder {
  private ShopEarningsActivity target;

  @UiThread
  public ShopEarningsActivity_ViewBinding(ShopEarningsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopEarningsActivity_ViewBinding(ShopEarningsActivity target, View source) {
    this.target = target;

    // The text names the field in the error raised when the view is missing or has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.tv_all_data = Utils.findRequiredViewAsType(source, R.id.tv_all_data, "field 'tv_all_data'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEarningsActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.tv_all_data = null;
    target.tv_1 = null;
    target.tv_2 = null;
  }
}
