/*
 * Connects ConfirmWithdrawPwdActivity's mTopBar and mPwdView fields to views from its layout and
 * clears them again in unbind, which may be called only once.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.PasswordView;
import com.ralletec.huifuquan.view.TopBar;

public class ConfirmWithdrawPwdActivity_ViewBinding implements Unbinder {
  private ConfirmWithdrawPwdActivity target;

  @UiThread
  public ConfirmWithdrawPwdActivity_ViewBinding(ConfirmWithdrawPwdActivity target) {
    // Searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmWithdrawPwdActivity_ViewBinding(ConfirmWithdrawPwdActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mPwdView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'mPwdView'", PasswordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmWithdrawPwdActivity target = this.target;
    // A second unbind is rejected with an exception, not silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mPwdView = null;
  }
}
