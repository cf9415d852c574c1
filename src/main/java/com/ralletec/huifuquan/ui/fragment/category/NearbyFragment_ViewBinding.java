/*
 * Looks up NearbyFragment's list view and refresh layout in the inflated layout and assigns them
 * to its fields, failing if either id is missing or has the wrong type. Unbind clears both fields
 * once; a second call throws IllegalStateException.
 */
package com.ralletec.huifuquan.ui.fragment.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class NearbyFragment_ViewBinding implements Unbinder {
  private NearbyFragment target;

  @UiThread
  public NearbyFragment_ViewBinding(NearbyFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, so a repeated unbind is caught by the null check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
