/*
 * Binds the activity's RecyclerView and SwipeRefreshLayout by id when constructed and sets both
 * fields back to null in unbind. The one-argument constructor uses the window's decor view as the
 * root to search.
 */
package com.ralletec.huifuquan.ui.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class ConsumptionExperienceListActivity_ViewBinding implements Unbinder {
  private ConsumptionExperienceListActivity target;

  @UiThread
  public ConsumptionExperienceListActivity_ViewBinding(ConsumptionExperienceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumptionExperienceListActivity_ViewBinding(ConsumptionExperienceListActivity target, View source) {
    this.target = target;

    target.mRvConsumptionExp = Utils.findRequiredViewAsType(source, R.id.rv_consumption_exp, "field 'mRvConsumptionExp'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumptionExperienceListActivity target = this.target;
    // Clearing target first means unbind can run only once; a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvConsumptionExp = null;
    target.mRefreshView = null;
  }
}
