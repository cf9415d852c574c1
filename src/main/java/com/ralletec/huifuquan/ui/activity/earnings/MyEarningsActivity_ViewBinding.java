/*
 * Connects MyEarningsActivity's top bar and recycler view fields to views found by id, and clears
 * them on unbind. The single-argument constructor uses the window decor view as its search root. A
 * second unbind throws because the target reference is dropped first.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MyEarningsActivity_ViewBinding implements Unbinder {
  private MyEarningsActivity target;

  @UiThread
  public MyEarningsActivity_ViewBinding(MyEarningsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEarningsActivity_ViewBinding(MyEarningsActivity target, View source) {
    this.target = target;

    // If the id is absent or the view has another type, the lookup fails with an error that names
    // the quoted field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEarningsActivity target = this.target;
    // The stored target is checked and cleared before the fields are nulled, so repeated unbinding
    // is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
