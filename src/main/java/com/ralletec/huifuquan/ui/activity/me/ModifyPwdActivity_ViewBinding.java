/*
 * Connects ModifyPwdActivity to its layout: the constructor looks up the top bar, the three
 * password fields and the confirm button under the source view and stores them in the activity,
 * and unbind later clears them so the views can be released.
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

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  private View confirmButtonView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // With no source given, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    target.mEtConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_new_pwd, "field 'mEtConfirmNewPwd'", EditText.class);
    confirmButtonView = Utils.findRequiredView(source, R.id.btn_confirm_modify, "method 'onClick'");
    // The debouncing listener drops quick repeat taps before it forwards to the activity's
    // onClick.
    confirmButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtConfirmNewPwd = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
