/*
 * Butter Knife view binding for ChoosePayMethodActivity. The constructor fills the activity's top
 * bar and two check-image fields and routes clicks on the bank and WeChat rows to its onClick.
 * unbind clears those fields and detaches the listeners, and can run only once per binding.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class ChoosePayMethodActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private ChoosePayMethodActivity target;

  /**
   * Kept only so unbind can remove the listener from the bank row.
   */
  private View bankView;

  private View wechatPayView;

  @UiThread
  public ChoosePayMethodActivity_ViewBinding(ChoosePayMethodActivity target) {
    // Binds against the window's decor view, so the ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePayMethodActivity_ViewBinding(final ChoosePayMethodActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type, so a layout change surfaces here rather
    // than as a later null field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mIvBankCheckable = Utils.findRequiredViewAsType(source, R.id.iv_bank_checkable, "field 'mIvBankCheckable'", ImageView.class);
    target.mIvWechatPayCheckable = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay_checkable, "field 'mIvWechatPayCheckable'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank, "method 'onClick'");
    bankView = view;
    // Quick repeated clicks are filtered, which keeps the finishing onClick from running twice for
    // one burst.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "method 'onClick'");
    wechatPayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePayMethodActivity target = this.target;
    // A second unbind fails fast instead of clearing an already-released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvBankCheckable = null;
    target.mIvWechatPayCheckable = null;

    // Removing the listeners drops their references to the activity, which the inner classes hold.
    bankView.setOnClickListener(null);
    bankView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
  }
}
