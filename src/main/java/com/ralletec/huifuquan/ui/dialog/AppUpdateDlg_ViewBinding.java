/*
 * Fills the update dialog's annotated fields from the inflated layout and wires its two buttons.
 * tv_cancel calls onCancel and tv_sure calls onSure, each through a debouncing listener. unbind
 * nulls every field on the dialog and removes both listeners, so the views can no longer call back
 * into it. unbind may run only once.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class AppUpdateDlg_ViewBinding implements Unbinder {
  private AppUpdateDlg target;

  private View sureView;

  private View cancelView;

  @UiThread
  public AppUpdateDlg_ViewBinding(final AppUpdateDlg target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming the
    // field in the message.
    target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
    target.mTvVersionDate = Utils.findRequiredViewAsType(source, R.id.tv_version_date, "field 'mTvVersionDate'", TextView.class);
    target.mTvVersionDescription = Utils.findRequiredViewAsType(source, R.id.tv_version_description, "field 'mTvVersionDescription'", TextView.class);
    // tv_cancel is both a field and a click target, so it is looked up once as a plain View and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onCancel'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    // view_line is declared as View, so no cast is needed and no listener is attached.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // tv_sure has no field; it is bound only for the onSure click.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onSure'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSure(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUpdateDlg target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersionName = null;
    target.mTvVersionDate = null;
    target.mTvVersionDescription = null;
    target.tv_cancel = null;
    target.view_line = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
