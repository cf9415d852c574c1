/*
 * Connects ModifyWithdrawPwdActivity to its layout: the constructor finds the top bar, the phone
 * and two password inputs, the code field, the code view and the confirm button under the source
 * view and writes them into the activity, and unbind clears them again. The confirm button is both
 * stored as a field and wired to the activity's onClick.
 */
package com.ralletec.huifuquan.ui.activity.me;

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

public class ModifyWithdrawPwdActivity_ViewBinding implements Unbinder {
  private ModifyWithdrawPwdActivity target;

  private View confirmButtonView;

  @UiThread
  public ModifyWithdrawPwdActivity_ViewBinding(ModifyWithdrawPwdActivity target) {
    // Searches the activity window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyWithdrawPwdActivity_ViewBinding(final ModifyWithdrawPwdActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mInputViewPhone = Utils.findRequiredViewAsType(source, R.id.input_view_phone, "field 'mInputViewPhone'", InputView.class);
    target.mInputViewPwd = Utils.findRequiredViewAsType(source, R.id.input_view_pwd, "field 'mInputViewPwd'", InputView.class);
    target.mInputViewConfirmPwd = Utils.findRequiredViewAsType(source, R.id.input_view_confirm_pwd, "field 'mInputViewConfirmPwd'", InputView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
    // One lookup serves both uses: the view is cast to TextView for mBtnConfirmChange and also
    // keeps the click listener, and confirmButtonView holds it so unbind can detach that listener.
    View view = Utils.findRequiredView(source, R.id.btn_confirm_change, "field 'mBtnConfirmChange' and method 'onClick'");
    target.mBtnConfirmChange = Utils.castView(view, R.id.btn_confirm_change, "field 'mBtnConfirmChange'", TextView.class);
    confirmButtonView = view;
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
    ModifyWithdrawPwdActivity target = this.target;
    // Calling unbind twice throws; the first call nulls target so the second one sees it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mInputViewPhone = null;
    target.mInputViewPwd = null;
    target.mInputViewConfirmPwd = null;
    target.mEtVerifyCode = null;
    target.mVerifyCodeView = null;
    target.mBtnConfirmChange = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
