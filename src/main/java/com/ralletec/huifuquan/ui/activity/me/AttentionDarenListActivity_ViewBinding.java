/*
 * Fills the recycler view, swipe-refresh layout and top bar fields of AttentionDarenListActivity
 * from its layout, and nulls them again on unbind. No click listeners are attached here; the
 * activity wires list taps and refresh itself. A second unbind throws IllegalStateException.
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

public class AttentionDarenListActivity_ViewBinding implements Unbinder {
  private AttentionDarenListActivity target;

  @UiThread
  public AttentionDarenListActivity_ViewBinding(AttentionDarenListActivity target) {
    // Searches from the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionDarenListActivity_ViewBinding(AttentionDarenListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so layout mistakes
    // show up at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionDarenListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call fail the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mTopBar = null;
  }
}
