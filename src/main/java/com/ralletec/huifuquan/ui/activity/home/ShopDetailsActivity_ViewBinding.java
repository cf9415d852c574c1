/*
 * Binds ShopDetailsActivity's views: six fields are looked up and type-checked under the root
 * view. Three views get debounced click listeners, and all of them forward to the activity's
 * onClick(View). The views with listeners are kept here so unbind can detach them; unbind also
 * nulls the six fields and throws if called twice.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class ShopDetailsActivity_ViewBinding implements Unbinder {
  private ShopDetailsActivity target;

  private View topbarBackView;

  private View fabReturnTopView;

  private View layWriteView;

  /**
   * Searches from the window's decor view, so setContentView must have run first.
   */
  @UiThread
  public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type throws IllegalStateException at bind time instead of leaving
   * a null field.
   */
  @UiThread
  public ShopDetailsActivity_ViewBinding(final ShopDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topbar_back, "field 'mTopbarBack' and method 'onClick'");
    target.mTopbarBack = Utils.castView(view, R.id.topbar_back, "field 'mTopbarBack'", ImageView.class);
    topbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lay_stategy = Utils.findRequiredViewAsType(source, R.id.lay_stategy, "field 'lay_stategy'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.rv_recommmend = Utils.findRequiredViewAsType(source, R.id.rv_recommmend, "field 'rv_recommmend'", RecyclerView.class);
    // topbar_write is bound as a field only; no listener is attached to it here.
    target.topbar_write = Utils.findRequiredViewAsType(source, R.id.topbar_write, "field 'topbar_write'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fab_return_top, "field 'mFabReturnTop' and method 'onClick'");
    target.mFabReturnTop = Utils.castView(view, R.id.fab_return_top, "field 'mFabReturnTop'", ImageView.class);
    fabReturnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lay_write has no activity field; layWriteView is the only reference kept, and it is used to
    // clear the listener in unbind.
    view = Utils.findRequiredView(source, R.id.lay_write, "method 'onClick'");
    layWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailsActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarBack = null;
    target.lay_stategy = null;
    target.mRecyclerView = null;
    target.rv_recommmend = null;
    target.topbar_write = null;
    target.mFabReturnTop = null;

    // Detaching the listeners releases the anonymous classes that capture the activity.
    topbarBackView.setOnClickListener(null);
    topbarBackView = null;
    fabReturnTopView.setOnClickListener(null);
    fabReturnTopView = null;
    layWriteView.setOnClickListener(null);
    layWriteView = null;
  }
}
