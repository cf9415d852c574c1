/*
 * Looks up the four views MyAllRecommendShopsActivity needs in a root view, stores them in its
 * fields, and clears them again on unbind. The target reference marks whether the bindings are
 * live, so unbind may run only once and a second call throws.
 */
package com.ralletec.huifuquan.ui.activity.me;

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

public class MyAllRecommendShopsActivity_ViewBinding implements Unbinder {
  private MyAllRecommendShopsActivity target;

  @UiThread
  public MyAllRecommendShopsActivity_ViewBinding(MyAllRecommendShopsActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAllRecommendShopsActivity_ViewBinding(MyAllRecommendShopsActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type. The quoted text names the field in
    // that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mTvRecShopNum = Utils.findRequiredViewAsType(source, R.id.tv_rec_shop_num, "field 'mTvRecShopNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAllRecommendShopsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mTopBar = null;
    target.mRefreshView = null;
    target.mTvRecShopNum = null;
  }
}
