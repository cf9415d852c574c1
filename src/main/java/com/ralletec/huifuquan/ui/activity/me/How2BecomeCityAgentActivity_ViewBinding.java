/*
 * Binds How2BecomeCityAgentActivity's top bar field from a source view and clears it on unbind.
 * The one-argument constructor uses the window's decor view, so it needs the content view to be
 * set already; a missing or wrongly typed view fails with the field name in the message.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class How2BecomeCityAgentActivity_ViewBinding implements Unbinder {
  private How2BecomeCityAgentActivity target;

  @UiThread
  public How2BecomeCityAgentActivity_ViewBinding(How2BecomeCityAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public How2BecomeCityAgentActivity_ViewBinding(How2BecomeCityAgentActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    How2BecomeCityAgentActivity target = this.target;
    // target is cleared first, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
