/*
 * Binds the record screen's views to the activity's fields and clears them again. The constructor
 * looks up each id in the given view and assigns it. unbind nulls the same fields and may be
 * called only once.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
  private WithdrawRecordActivity target;

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
    // When no view is given, the lookup root is the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has another type, so a
    // layout without one of these ids fails here.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mTvYearMonth'", TextView.class);
    target.mIvYearMonth = Utils.findRequiredViewAsType(source, R.id.iv_year_month, "field 'mIvYearMonth'", ImageView.class);
    target.mTvTotalWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_withdraw_amount, "field 'mTvTotalWithdrawAmount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvYearMonth = null;
    target.mIvYearMonth = null;
    target.mTvTotalWithdrawAmount = null;
    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
