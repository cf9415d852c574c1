/*
 * Assigns AddMemberFailActivity's top bar and reason text from the layout, and throws if either id
 * is missing. unbind sets both fields to null again; calling it a second time throws
 * IllegalStateException because target has already been cleared.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class AddMemberFailActivity_ViewBinding implements Unbinder {
  private AddMemberFailActivity target;

  @UiThread
  public AddMemberFailActivity_ViewBinding(AddMemberFailActivity target) {
    // The root is the decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemberFailActivity_ViewBinding(AddMemberFailActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.tv_resion = Utils.findRequiredViewAsType(source, R.id.tv_resion, "field 'tv_resion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.tv_resion = null;
  }
}
