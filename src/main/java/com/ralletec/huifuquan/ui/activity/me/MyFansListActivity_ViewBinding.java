/*
 * Fills the activity's three view fields by looking up each id under a root view, which defaults
 * to the window's decor view. Each lookup is required, so a missing view or one of the wrong type
 * fails at bind time. unbind nulls those fields and the stored target.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

/**
 * MyFansListActivity绑定
 */
public class MyFansListActivity_ViewBinding implements Unbinder {
  private MyFansListActivity target;

  @UiThread
  public MyFansListActivity_ViewBinding(MyFansListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansListActivity_ViewBinding(MyFansListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRvFansList = Utils.findRequiredViewAsType(source, R.id.rv_fans_list, "field 'mRvFansList'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRvFansList = null;
    target.mRefreshView = null;
  }
}
