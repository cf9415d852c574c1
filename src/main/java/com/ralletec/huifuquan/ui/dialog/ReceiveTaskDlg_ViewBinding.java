/*
 * Fills ReceiveTaskDlg's title, cancel and confirm views from its layout, and unbind clears them
 * again. The one-argument constructor searches the dialog window's decor view, so the dialog's
 * layout has to be set before binding. A second unbind throws because the target was already
 * cleared.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class ReceiveTaskDlg_ViewBinding implements Unbinder {
  private ReceiveTaskDlg target;

  @UiThread
  public ReceiveTaskDlg_ViewBinding(ReceiveTaskDlg target) {
    // The decor view holds the dialog's content, so the required views are searched for there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveTaskDlg_ViewBinding(ReceiveTaskDlg target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'mTvSure'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ReceiveTaskDlg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCancel = null;
    target.mTvSure = null;
  }
}
