/*
 * Sets MemberTabFollowFragment's mRecyclerView and mRefreshView from the views found in its
 * inflated layout, and sets them back to null on unbind. Construction fails if either view is
 * absent or of another type, and unbind works only once.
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

public class MemberTabFollowFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null on unbind to mark the bindings as cleared.
   */
  private MemberTabFollowFragment target;

  @UiThread
  public MemberTabFollowFragment_ViewBinding(MemberTabFollowFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the string names the field in
    // that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberTabFollowFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
