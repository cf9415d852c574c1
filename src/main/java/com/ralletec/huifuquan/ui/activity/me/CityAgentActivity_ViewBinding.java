/*
 * Wires CityAgentActivity's four @BindView fields to views found under a root view, and clears
 * them again on unbind.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class CityAgentActivity_ViewBinding implements Unbinder {
  private CityAgentActivity target;

  @UiThread
  public CityAgentActivity_ViewBinding(CityAgentActivity target) {
    // The one-argument form searches the window's decor view, so it must be called after
    // setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityAgentActivity_ViewBinding(CityAgentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.iv_first_rich = Utils.findRequiredViewAsType(source, R.id.iv_first_rich, "field 'iv_first_rich'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityAgentActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.tv_1 = null;
    target.iv_first_rich = null;
  }
}
