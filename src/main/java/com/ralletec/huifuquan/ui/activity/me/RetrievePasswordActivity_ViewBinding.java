/*
 * Binds RetrievePasswordActivity's six view fields by id and routes the confirm button's clicks to
 * its no-argument onClick. unbind clears those fields and detaches the listener. The confirm
 * button has no field on the activity and is held only here, so unbind can reach it. A second
 * unbind throws because target is already null.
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
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  private RetrievePasswordActivity target;

  /**
   * The confirm button. No activity field holds it, so this reference is the only one unbind can
   * use.
   */
  private View view2131689785;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    // The search root defaults to the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mInputViewAccount = Utils.findRequiredViewAsType(source, R.id.input_view_account, "field 'mInputViewAccount'", InputView.class);
    target.mInputViewPwd = Utils.findRequiredViewAsType(source, R.id.input_view_pwd, "field 'mInputViewPwd'", InputView.class);
    target.mInputViewConfirmPwd = Utils.findRequiredViewAsType(source, R.id.input_view_confirm_pwd, "field 'mInputViewConfirmPwd'", InputView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    // findRequiredView throws if the layout lacks the confirm button. The message names the
    // onClick method, since no field is bound.
    view = Utils.findRequiredView(source, R.id.btn_confirm_change, "method 'onClick'");
    view2131689785 = view;
    // Rapid repeat taps are debounced, so a quick double tap calls onClick once.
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
    RetrievePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat call fail at the check above.
    this.target = null;

    target.mInputViewAccount = null;
    target.mInputViewPwd = null;
    target.mInputViewConfirmPwd = null;
    target.mEtVerifyCode = null;
    target.mVerifyCodeView = null;
    target.topBar = null;

    view2131689785.setOnClickListener(null);
    view2131689785 = null;
  }
}
