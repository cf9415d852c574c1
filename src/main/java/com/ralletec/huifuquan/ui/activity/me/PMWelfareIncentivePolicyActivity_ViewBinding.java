/*
 * Connects PMWelfareIncentivePolicyActivity's top bar field and invite button. The constructor
 * finds both under the source view and installs a debounced listener that calls onClick. unbind
 * undoes this and can run only once.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class PMWelfareIncentivePolicyActivity_ViewBinding implements Unbinder {
  private PMWelfareIncentivePolicyActivity target;

  /**
   * Saved so unbind can detach its listener, which holds the activity through the captured target.
   */
  private View inviteButton;

  @UiThread
  public PMWelfareIncentivePolicyActivity_ViewBinding(PMWelfareIncentivePolicyActivity target) {
    // The root is the window's decor view, so this must follow setContentView, as onCreate orders
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PMWelfareIncentivePolicyActivity_ViewBinding(final PMWelfareIncentivePolicyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_merchant, "method 'onClick'");
    inviteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PMWelfareIncentivePolicyActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    // Clearing the listener removes the button's path back to the activity.
    inviteButton.setOnClickListener(null);
    inviteButton = null;
  }
}
