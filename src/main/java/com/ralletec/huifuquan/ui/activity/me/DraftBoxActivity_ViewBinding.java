/*
 * Wires DraftBoxActivity's top bar. A constructor finds the TopBar with id top_bar in the given
 * view, by default the window's decor view, and stores it on the activity. unbind clears that
 * field and may run only once.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class DraftBoxActivity_ViewBinding implements Unbinder {
  private DraftBoxActivity target;

  @UiThread
  public DraftBoxActivity_ViewBinding(DraftBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftBoxActivity_ViewBinding(DraftBoxActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftBoxActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
