/*
 * Assigns AddMemberSuccessActivity's top bar and shop text from the layout, and throws if either
 * required id is missing. unbind sets both fields to null; target is cleared first, so a repeated
 * unbind throws IllegalStateException.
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

public class AddMemberSuccessActivity_ViewBinding implements Unbinder {
  private AddMemberSuccessActivity target;

  @UiThread
  public AddMemberSuccessActivity_ViewBinding(AddMemberSuccessActivity target) {
    // The root is the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemberSuccessActivity_ViewBinding(AddMemberSuccessActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.tv_shop_name = null;
  }
}
