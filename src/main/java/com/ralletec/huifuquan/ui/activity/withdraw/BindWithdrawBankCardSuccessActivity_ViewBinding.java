/*
 * Binds the success screen's top bar to its field in the constructor and clears it in unbind. The
 * one-argument form searches the activity's decor view, so setContentView must already have run.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class BindWithdrawBankCardSuccessActivity_ViewBinding implements Unbinder {
  private BindWithdrawBankCardSuccessActivity target;

  @UiThread
  public BindWithdrawBankCardSuccessActivity_ViewBinding(
      BindWithdrawBankCardSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWithdrawBankCardSuccessActivity_ViewBinding(
      BindWithdrawBankCardSuccessActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWithdrawBankCardSuccessActivity target = this.target;
    // A second unbind throws, because the first call set target to null; a missing top_bar view
    // throws earlier, in the constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
