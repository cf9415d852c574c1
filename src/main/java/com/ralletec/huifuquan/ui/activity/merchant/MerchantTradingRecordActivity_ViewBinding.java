/*
 * Looks up the trading record screen's top bar, RecyclerView and SwipeRefreshLayout by id and
 * assigns them to the activity. unbind clears those three fields and refuses a second call.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MerchantTradingRecordActivity_ViewBinding implements Unbinder {
  private MerchantTradingRecordActivity target;

  @UiThread
  public MerchantTradingRecordActivity_ViewBinding(MerchantTradingRecordActivity target) {
    // With no root given, ids are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantTradingRecordActivity_ViewBinding(MerchantTradingRecordActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Each lookup throws if the id is missing or the view has another class, so a bad layout fails
    // at bind time rather than at first use.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantTradingRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
