/*
 * Connects FuyouEarningsActivity's top bar and recycler view fields to views found by id, and
 * clears them on unbind. The one-argument constructor searches the activity's window decor view. A
 * binding can be unbound only once, because it drops its target before clearing the fields.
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

public class FuyouEarningsActivity_ViewBinding implements Unbinder {
  private FuyouEarningsActivity target;

  @UiThread
  public FuyouEarningsActivity_ViewBinding(FuyouEarningsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FuyouEarningsActivity_ViewBinding(FuyouEarningsActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or the view is not
    // the requested type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FuyouEarningsActivity target = this.target;
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
