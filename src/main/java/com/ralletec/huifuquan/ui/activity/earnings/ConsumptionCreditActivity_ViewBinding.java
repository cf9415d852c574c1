/*
 * Assigns the activity's five view fields from a root view and clears them on unbind; the header
 * views and popups are wired separately by the activity itself.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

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

public class ConsumptionCreditActivity_ViewBinding implements Unbinder {
  private ConsumptionCreditActivity target;

  @UiThread
  public ConsumptionCreditActivity_ViewBinding(ConsumptionCreditActivity target) {
    // The window's decor view serves as the root, so setContentView must run before binding, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumptionCreditActivity_ViewBinding(ConsumptionCreditActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is absent or the view is not of the stated
    // type.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mTvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mTvYearMonth'", TextView.class);
    target.mIvYearMonth = Utils.findRequiredViewAsType(source, R.id.iv_year_month, "field 'mIvYearMonth'", ImageView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumptionCreditActivity target = this.target;
    // Unbinding a second time throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer references the views once unbound.
    target.mRefreshView = null;
    target.mTvYearMonth = null;
    target.mIvYearMonth = null;
    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
