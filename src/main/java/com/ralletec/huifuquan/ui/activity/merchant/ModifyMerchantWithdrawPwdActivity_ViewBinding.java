/*
 * Connects the withdraw-password screen's views to the activity's fields and sends the confirm
 * button's clicks to the activity's no-argument onClick. unbind undoes both. The constructor looks
 * up each view by id and fails if a view is missing or has the wrong type. The confirm button is
 * also kept in view2131690453 so that unbind can detach its listener. unbind can run only once per
 * binding.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

public class ModifyMerchantWithdrawPwdActivity_ViewBinding implements Unbinder {
  private ModifyMerchantWithdrawPwdActivity target;

  /**
   * Held only so that unbind can remove the click listener attached below. unbind clears it
   * afterwards.
   */
  private View view2131690453;

  @UiThread
  public ModifyMerchantWithdrawPwdActivity_ViewBinding(ModifyMerchantWithdrawPwdActivity target) {
    // Searches from the window's decor view, so every id must already be in the activity's
    // content. That means this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMerchantWithdrawPwdActivity_ViewBinding(final ModifyMerchantWithdrawPwdActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mInputViewPhone = Utils.findRequiredViewAsType(source, R.id.input_view_phone, "field 'mInputViewPhone'", InputView.class);
    target.mInputViewPwd = Utils.findRequiredViewAsType(source, R.id.input_view_pwd, "field 'mInputViewPwd'", InputView.class);
    target.mInputViewConfirmPwd = Utils.findRequiredViewAsType(source, R.id.input_view_confirm_pwd, "field 'mInputViewConfirmPwd'", InputView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_change, "field 'mBtnConfirmChange' and method 'onClick'");
    target.mBtnConfirmChange = Utils.castView(view, R.id.btn_confirm_change, "field 'mBtnConfirmChange'", TextView.class);
    view2131690453 = view;
    // The debouncing listener ignores a rapid repeat click, so a quick double tap does not start
    // the confirm action twice.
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
    ModifyMerchantWithdrawPwdActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind fails fast with this
    // exception instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mInputViewPhone = null;
    target.mInputViewPwd = null;
    target.mInputViewConfirmPwd = null;
    target.mEtVerifyCode = null;
    target.mVerifyCodeView = null;
    target.mBtnConfirmChange = null;

    view2131690453.setOnClickListener(null);
    view2131690453 = null;
  }
}
