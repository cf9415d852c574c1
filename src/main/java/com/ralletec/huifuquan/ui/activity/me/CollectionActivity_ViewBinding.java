/*
 * Finds the collection activity's top bar, shop list and refresh layout by id and stores them in
 * its fields. unbind clears those fields again, once only.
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

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Uses the window's decor view as the search root, which covers whatever setContentView
    // installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // Lookup by id with a cast to the given type. It throws if the view is absent, naming the
    // field in the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'",
        TopBar.class);
    target.mRvMyCollectedShop = Utils.findRequiredViewAsType(source, R.id.rv_my_collected_shop, "field 'mRvMyCollectedShop'",
        RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'",
        SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // Unbinding twice is rejected, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.mTopBar = null;
    target.mRvMyCollectedShop = null;
    target.mRefreshView = null;
  }
}
