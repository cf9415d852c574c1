/*
 * Binds ModifyPhoneActivity's top bar, phone and password inputs, verification-code EditText and
 * VerifyCodeView to their layout ids, and sends debounced clicks on btn_confirm_bind to onClick.
 * unbind nulls all five view fields and detaches that listener. Because target is cleared first, a
 * second unbind throws instead of running twice. The one-argument constructor looks in the
 * activity window's decor view, so the activity's layout must be set before binding.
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

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Kept only so unbind can detach the listener from the confirm button, which has no field in the
   * activity.
   */
  private View confirmBindView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mInputViewPhone = Utils.findRequiredViewAsType(source, R.id.input_view_phone, "field 'mInputViewPhone'", InputView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
    target.mInputViewPwd = Utils.findRequiredViewAsType(source, R.id.input_view_pwd, "field 'mInputViewPwd'", InputView.class);
    // Looked up untyped because it serves only as a click source; the description string names
    // onClick for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_confirm_bind, "method 'onClick'");
    confirmBindView = view;
    // Debouncing ignores a tap that follows one just handled, so a double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Clearing target first makes any later unbind call fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mInputViewPhone = null;
    target.mEtVerifyCode = null;
    target.mVerifyCodeView = null;
    target.mInputViewPwd = null;

    confirmBindView.setOnClickListener(null);
    confirmBindView = null;
  }
}
