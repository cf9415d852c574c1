/*
 * Connects OAuthBindMobileActivity's four view fields and its bind button to the layout. The
 * constructor finds each id under the source view and assigns it to the target, then attaches a
 * debounced listener that forwards taps to onClick. unbind clears all of it and may run only once.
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

public class OAuthBindMobileActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a null value is how a repeated unbind is detected.
   */
  private OAuthBindMobileActivity target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View bindButton;

  @UiThread
  public OAuthBindMobileActivity_ViewBinding(OAuthBindMobileActivity target) {
    // Searches from the window's decor view, so the layout must already be set; onCreate calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OAuthBindMobileActivity_ViewBinding(final OAuthBindMobileActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mInputViewMobileNo = Utils.findRequiredViewAsType(source, R.id.input_view_mobile_no, "field 'mInputViewMobileNo'", InputView.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'onClick'");
    bindButton = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two bind
    // requests.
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
    OAuthBindMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mInputViewMobileNo = null;
    target.mEtVerifyCode = null;
    target.mVerifyCodeView = null;

    bindButton.setOnClickListener(null);
    bindButton = null;
  }
}
