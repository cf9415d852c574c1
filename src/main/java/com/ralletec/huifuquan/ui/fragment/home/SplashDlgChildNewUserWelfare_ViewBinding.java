/*
 * Connects the welfare dialog page's nearby-shops view to its handler. The constructor finds that
 * view in the inflated layout and installs a debouncing click listener that passes the clicked
 * view to viewNearbyShops. Call unbind once afterwards to detach the listener and drop both
 * references.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class SplashDlgChildNewUserWelfare_ViewBinding implements Unbinder {
  private SplashDlgChildNewUserWelfare target;

  private View clickView;

  @UiThread
  public SplashDlgChildNewUserWelfare_ViewBinding(final SplashDlgChildNewUserWelfare target, View source) {
    this.target = target;

    clickView = Utils.findRequiredView(source, R.id.tv_view_nearby_shops, "method 'viewNearbyShops'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewNearbyShops(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashDlgChildNewUserWelfare target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
