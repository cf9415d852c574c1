/*
 * Assigns TradeTabAllFragment's RecyclerView and SwipeRefreshLayout fields from the fragment's
 * view on the UI thread. ButterKnife's Utils throws if either id is missing or has the wrong type.
 * unbind clears both fields again.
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

public class TradeTabAllFragment_ViewBinding implements Unbinder {
  private TradeTabAllFragment target;

  @UiThread
  public TradeTabAllFragment_ViewBinding(TradeTabAllFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeTabAllFragment target = this.target;
    // unbind works only once: target is nulled on the next line, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
