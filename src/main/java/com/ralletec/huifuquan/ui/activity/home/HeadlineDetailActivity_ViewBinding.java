/*
 * Connects HeadlineDetailActivity's top bar and RecyclerView fields to the views with matching
 * ids, and clears them on unbind. The one-argument constructor searches the activity window's
 * decor view. findRequiredViewAsType fails if a view is missing or has a different type.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class HeadlineDetailActivity_ViewBinding implements Unbinder {
  private HeadlineDetailActivity target;

  @UiThread
  public HeadlineDetailActivity_ViewBinding(HeadlineDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadlineDetailActivity_ViewBinding(HeadlineDetailActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HeadlineDetailActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
