/*
 * Sets MemberTabRecommendShopsFragment's mRecyclerView and mRefreshView from its inflated layout,
 * and clears them on unbind. The constructor throws if a view is missing or has the wrong type,
 * and a second unbind throws as well.
 */
package com.ralletec.huifuquan.ui.fragment.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class MemberTabRecommendShopsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which marks the bindings as already cleared.
   */
  private MemberTabRecommendShopsFragment target;

  @UiThread
  public MemberTabRecommendShopsFragment_ViewBinding(MemberTabRecommendShopsFragment target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if recycler_view is absent or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberTabRecommendShopsFragment target = this.target;
    // Guards against unbinding twice by throwing instead of ignoring the call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
