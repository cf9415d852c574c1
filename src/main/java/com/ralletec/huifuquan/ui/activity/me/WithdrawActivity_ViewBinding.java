/*
 * Binds WithdrawActivity's views and click handlers for ButterKnife. The constructor looks up the
 * top bar and the two input fields. It attaches debounced listeners: the confirm and
 * forgot-password views both go to onClick(View), and the agreement link goes to the no-argument
 * onClick. Each clicked view is kept in a field so that unbind can detach its listener. unbind
 * also nulls the activity's fields, and it can run only once.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View confirmWithdrawView;

  private View forgotPwdView;

  private View withdrawAgreementView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Binds against the window's decor view, so the views must already be set, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or has another view type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'mEtWithdrawAmount'", EditText.class);
    target.mEtWithdrawPwd = Utils.findRequiredViewAsType(source, R.id.et_withdraw_pwd, "field 'mEtWithdrawPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_withdraw, "method 'onClick'");
    // Kept so unbind can remove this listener later.
    confirmWithdrawView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread resets it, which keeps
    // a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onClick'");
    forgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_agreement, "method 'onClick'");
    withdrawAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The agreement link uses the no-argument onClick overload, not the view-switching one.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above catches any later call.
    this.target = null;

    target.mTopBar = null;
    target.mEtWithdrawAmount = null;
    target.mEtWithdrawPwd = null;

    // Removing the listeners drops their references to the activity held through the anonymous
    // classes.
    confirmWithdrawView.setOnClickListener(null);
    confirmWithdrawView = null;
    forgotPwdView.setOnClickListener(null);
    forgotPwdView = null;
    withdrawAgreementView.setOnClickListener(null);
    withdrawAgreementView = null;
  }
}
