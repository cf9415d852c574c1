/*
 * Assigns the message list fragment's RecyclerView and SwipeRefreshLayout from the inflated
 * layout, and sets both fields back to null on unbind. Each lookup throws when its id is missing
 * or the view has the wrong type, so any layout bound through this class must contain both ids.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class AbsMessageListFragment_ViewBinding implements Unbinder {
  private AbsMessageListFragment target;

  @UiThread
  public AbsMessageListFragment_ViewBinding(AbsMessageListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsMessageListFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
