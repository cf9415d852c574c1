/*
 * Connects SplashDlgCampaign's single button to viewNearbyShops through a debounced listener, and
 * removes that listener again in unbind.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class SplashDlgCampaign_ViewBinding implements Unbinder {
  private SplashDlgCampaign target;

  private View viewNearbyShops;

  @UiThread
  public SplashDlgCampaign_ViewBinding(final SplashDlgCampaign target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_view_nearby_shops, "method 'viewNearbyShops'");
    viewNearbyShops = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewNearbyShops(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Here target is checked and cleared on the field itself, without a local copy; a second
    // unbind still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // No view fields are set on the fragment, so only the listener and the kept view need
    // clearing.
    viewNearbyShops.setOnClickListener(null);
    viewNearbyShops = null;
  }
}
