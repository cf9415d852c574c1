/*
 * Binds OAuthSetPwdActivity's top bar and password input and sends debounced confirm-button taps
 * to its onClick. unbind clears both fields and the listener, and throws if run twice.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.InputView;
import com.ralletec.huifuquan.view.TopBar;

public class OAuthSetPwdActivity_ViewBinding implements Unbinder {
  private OAuthSetPwdActivity target;

  private View confirmButton;

  @UiThread
  public OAuthSetPwdActivity_ViewBinding(OAuthSetPwdActivity target) {
    // Looks views up from the decor view, so setContentView has to run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OAuthSetPwdActivity_ViewBinding(final OAuthSetPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is missing or has the wrong type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mInputViewPwd = Utils.findRequiredViewAsType(source, R.id.input_view_pwd, "field 'mInputViewPwd'", InputView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_pwd, "method 'onClick'");
    confirmButton = view;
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
    OAuthSetPwdActivity target = this.target;
    // A null target marks a finished unbind, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mInputViewPwd = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
