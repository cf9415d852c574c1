/*
 * Finds the task recycler view and refresh layout of a RewardingDiscoverShopFragment by id when
 * constructed, and stores them in its fields. unbind clears them and drops the target, so a
 * repeated unbind throws.
 */
package com.ralletec.huifuquan.ui.fragment.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class RewardingDiscoverShopFragment_ViewBinding implements Unbinder {
  private RewardingDiscoverShopFragment target;

  @UiThread
  public RewardingDiscoverShopFragment_ViewBinding(RewardingDiscoverShopFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw with the field name in its
    // message.
    target.mRvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'mRvTask'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardingDiscoverShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets a second unbind call be detected.
    this.target = null;

    target.mRvTask = null;
    target.mRefreshView = null;
  }
}
