/*
 * Butter Knife binding that assigns the experience RecyclerView and the SwipeRefreshLayout of
 * ConsumptionExpFragment from its layout, and nulls both fields on unbind. A lookup throws if its
 * id is missing or the view has a different type. The fragment's createView uses both fields right
 * after binding, so both must be bound by then.
 */
package com.ralletec.huifuquan.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class ConsumptionExpFragment_ViewBinding implements Unbinder {
  private ConsumptionExpFragment target;

  @UiThread
  public ConsumptionExpFragment_ViewBinding(ConsumptionExpFragment target, View source) {
    this.target = target;

    target.mRvConsumptionExp = Utils.findRequiredViewAsType(source, R.id.rv_consumption_exp, "field 'mRvConsumptionExp'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumptionExpFragment target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvConsumptionExp = null;
    target.mRefreshView = null;
  }
}
