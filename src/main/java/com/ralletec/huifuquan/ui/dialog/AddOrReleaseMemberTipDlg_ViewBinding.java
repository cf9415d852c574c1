/*
 * Connects the tip dialog's layout to its onClick method. It wraps each button in a
 * DebouncingOnClickListener so that rapid repeated taps are filtered out. unbind detaches both
 * listeners and drops every reference, and it may run only once.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class AddOrReleaseMemberTipDlg_ViewBinding implements Unbinder {
  private AddOrReleaseMemberTipDlg target;

  private View sureView;

  private View cancelView;

  @UiThread
  public AddOrReleaseMemberTipDlg_ViewBinding(AddOrReleaseMemberTipDlg target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks tv_sure; the description text names the method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrReleaseMemberTipDlg target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
