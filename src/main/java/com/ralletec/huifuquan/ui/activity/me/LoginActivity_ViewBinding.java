/*
 * Connects a LoginActivity to its layout. The constructor looks up the three input views and the
 * seven clickable views under the source view, assigns the fields, and routes every click to
 * onClick through a debouncing listener. unbind undoes this by clearing the fields and listeners,
 * and it may run only once per binding.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as used up.
   */
  private LoginActivity target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View viewBtnLogin;

  private View viewBtnRegister;

  private View viewTvForgotPwd;

  private View viewIvWechatLogin;

  private View viewIvQqLogin;

  private View viewIvWeiboLogin;

  private View viewTvWechatLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted name appears in that error.
    target.mInputViewAccount = Utils.findRequiredViewAsType(source, R.id.input_view_account, "field 'mInputViewAccount'", InputView.class);
    target.mInputViewPwd = Utils.findRequiredViewAsType(source, R.id.input_view_pwd, "field 'mInputViewPwd'", InputView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewBtnLogin = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, then hands
    // the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views repeat this pattern; all of them share the one onClick, which switches
    // on the view id.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'onClick'");
    viewTvForgotPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onClick'");
    viewIvWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onClick'");
    viewIvQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo_login, "method 'onClick'");
    viewIvWeiboLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "method 'onClick'");
    viewTvWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputViewAccount = null;
    target.mInputViewPwd = null;
    target.topBar = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the activity.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTvForgotPwd.setOnClickListener(null);
    viewTvForgotPwd = null;
    viewIvWechatLogin.setOnClickListener(null);
    viewIvWechatLogin = null;
    viewIvQqLogin.setOnClickListener(null);
    viewIvQqLogin = null;
    viewIvWeiboLogin.setOnClickListener(null);
    viewIvWeiboLogin = null;
    viewTvWechatLogin.setOnClickListener(null);
    viewTvWechatLogin = null;
  }
}
