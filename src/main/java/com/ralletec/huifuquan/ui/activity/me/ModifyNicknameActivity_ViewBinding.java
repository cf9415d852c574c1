/*
 * Binds ModifyNicknameActivity's top bar and nickname EditText to their layout ids and sends
 * debounced tv_submit clicks to onClick. unbind nulls both fields and detaches the listener, and
 * it throws on a second call. The one-argument constructor needs the content view set, because it
 * searches the activity window's decor view.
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

public class ModifyNicknameActivity_ViewBinding implements Unbinder {
  private ModifyNicknameActivity target;

  /**
   * Kept so unbind can clear the listener on the submit view, which the activity holds no field
   * for.
   */
  private View submitView;

  @UiThread
  public ModifyNicknameActivity_ViewBinding(ModifyNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNicknameActivity_ViewBinding(final ModifyNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    // The description string names the bound method so that a missing tv_submit id produces a
    // readable error.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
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
    ModifyNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtNickname = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
