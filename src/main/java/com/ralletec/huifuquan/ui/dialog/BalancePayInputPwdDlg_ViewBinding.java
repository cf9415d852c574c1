/*
 * Assigns the password dialog's four annotated views from the layout and routes clicks on
 * iv_close_dlg and ll_container to its single onClick. Each click goes through a
 * DebouncingOnClickListener. unbind clears the fields and both listeners, and it throws if called
 * after the bindings are gone.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.PasswordView;

public class BalancePayInputPwdDlg_ViewBinding implements Unbinder {
  private BalancePayInputPwdDlg target;

  private View containerView;

  private View closeView;

  @UiThread
  public BalancePayInputPwdDlg_ViewBinding(final BalancePayInputPwdDlg target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type.
    target.mPwdView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'mPwdView'", PasswordView.class);
    target.mTvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'mTvWithdrawAmount'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_account_role = Utils.findRequiredViewAsType(source, R.id.tv_account_role, "field 'tv_account_role'", TextView.class);
    // iv_close_dlg and ll_container are click targets only, so they are kept in this class rather
    // than on the dialog.
    view = Utils.findRequiredView(source, R.id.iv_close_dlg, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both listeners call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalancePayInputPwdDlg target = this.target;
    // target doubles as the already-unbound flag; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPwdView = null;
    target.mTvWithdrawAmount = null;
    target.tv_shop_name = null;
    target.tv_account_role = null;

    // Removing the listeners keeps the views from calling into the dialog after unbind.
    closeView.setOnClickListener(null);
    closeView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
