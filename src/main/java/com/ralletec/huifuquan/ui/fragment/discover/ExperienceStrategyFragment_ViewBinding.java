/*
 * Binds the recycler view and refresh layout of an ExperienceStrategyFragment by id when
 * constructed, and clears them again in unbind. The target reference is the only state; once it is
 * null, the binding has been released.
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

public class ExperienceStrategyFragment_ViewBinding implements Unbinder {
  private ExperienceStrategyFragment target;

  @UiThread
  public ExperienceStrategyFragment_ViewBinding(ExperienceStrategyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or names a view of another type, and the
    // message includes the field name.
    target.mRvConsumptionExp = Utils.findRequiredViewAsType(source, R.id.rv_consumption_exp, "field 'mRvConsumptionExp'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceStrategyFragment target = this.target;
    // Because the first call nulls target, a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvConsumptionExp = null;
    target.mRefreshView = null;
  }
}
