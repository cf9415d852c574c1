/*
 * Binds SplashDlgChildPM to its layout. The constructor finds the required welfare view and sends
 * debounced clicks to the fragment's no-argument onClick. unbind may run only once; it removes
 * that listener and clears both references.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class SplashDlgChildPM_ViewBinding implements Unbinder {
  private SplashDlgChildPM target;

  private View clickView;

  @UiThread
  public SplashDlgChildPM_ViewBinding(final SplashDlgChildPM target, View source) {
    this.target = target;

    // findRequiredView fails when the layout lacks tv_view_welfare, and the description string
    // names the bound method in that error.
    clickView = Utils.findRequiredView(source, R.id.tv_view_welfare, "method 'onClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashDlgChildPM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
