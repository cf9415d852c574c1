/*
 * Finds MyAuditingRecommendShopsActivity's list, title bar and refresh layout in a root view and
 * stores them in its fields. unbind nulls those fields. The target reference marks live bindings,
 * so a second unbind throws.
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

public class MyAuditingRecommendShopsActivity_ViewBinding implements Unbinder {
  private MyAuditingRecommendShopsActivity target;

  @UiThread
  public MyAuditingRecommendShopsActivity_ViewBinding(MyAuditingRecommendShopsActivity target) {
    // Searches the window's decor view, which needs the content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAuditingRecommendShopsActivity_ViewBinding(MyAuditingRecommendShopsActivity target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is of another type. The quoted text names the field
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAuditingRecommendShopsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated call fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mTopBar = null;
    target.mRefreshView = null;
  }
}
