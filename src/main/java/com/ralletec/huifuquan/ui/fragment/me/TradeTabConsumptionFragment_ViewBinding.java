/*
 * Assigns TradeTabConsumptionFragment's list and refresh fields from its view on the UI thread,
 * and unbind sets them back to null. The fragment uses both in initRecyclerView and in loadData's
 * callbacks, so they must be bound before createView calls those methods.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class TradeTabConsumptionFragment_ViewBinding implements Unbinder {
  private TradeTabConsumptionFragment target;

  @UiThread
  public TradeTabConsumptionFragment_ViewBinding(TradeTabConsumptionFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeTabConsumptionFragment target = this.target;
    // Throws on a repeat call, because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
