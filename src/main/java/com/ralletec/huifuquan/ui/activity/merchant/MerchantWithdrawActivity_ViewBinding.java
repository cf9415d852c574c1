/*
 * Wires the withdraw screen's views to its activity. The constructor looks up the top bar and the
 * amount and password inputs by id and stores them in the activity's fields. It then attaches
 * click listeners to the confirm, forgot-password and agreement views, and each listener forwards
 * to an onClick of the activity. The three clickable views are kept in fields so unbind can detach
 * their listeners, and unbind may run only once per binding.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MerchantWithdrawActivity_ViewBinding implements Unbinder {
  private MerchantWithdrawActivity target;

  private View viewConfirmWithdraw;

  private View viewForgotPwd;

  private View viewWithdrawAgreement;

  @UiThread
  public MerchantWithdrawActivity_ViewBinding(MerchantWithdrawActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantWithdrawActivity_ViewBinding(final MerchantWithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks that id or the
    // view has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'mEtWithdrawAmount'", EditText.class);
    target.mEtWithdrawPwd = Utils.findRequiredViewAsType(source, R.id.et_withdraw_pwd, "field 'mEtWithdrawPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_withdraw, "method 'onClick'");
    viewConfirmWithdraw = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before passing a click on to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onClick'");
    viewForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_agreement, "method 'onClick'");
    viewWithdrawAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two listeners, this one calls the activity's no-argument onClick, so
        // the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantWithdrawActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopBar = null;
    target.mEtWithdrawAmount = null;
    target.mEtWithdrawPwd = null;

    // Listeners are cleared before the references are dropped, so these views no longer call back
    // into the released activity.
    viewConfirmWithdraw.setOnClickListener(null);
    viewConfirmWithdraw = null;
    viewForgotPwd.setOnClickListener(null);
    viewForgotPwd = null;
    viewWithdrawAgreement.setOnClickListener(null);
    viewWithdrawAgreement = null;
  }
}
