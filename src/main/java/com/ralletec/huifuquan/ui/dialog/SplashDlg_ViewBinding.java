/*
 * Connects SplashDlg to its layout. The constructor finds the pager and the page indicator and
 * puts a debounced click listener on the close icon that calls onClick. unbind nulls the view
 * fields and detaches the listener, and throws if called a second time.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.rd.PageIndicatorView;

public class SplashDlg_ViewBinding implements Unbinder {
  private SplashDlg target;

  /**
   * Kept only so unbind can remove the close icon's listener.
   */
  private View closeView;

  @UiThread
  public SplashDlg_ViewBinding(final SplashDlg target, View source) {
    this.target = target;

    View view;
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'mIndicatorView'", PageIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dlg, "method 'onClick'");
    closeView = view;
    // The debounced listener ignores rapid repeat taps, so dismiss isn't triggered twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SplashDlg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mIndicatorView = null;

    // Detaching the listener drops its reference to the dialog, so the released view can't call
    // back into it.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
