/*
 * Binds and later clears the single top bar field of the contract management screen. Construction
 * looks up R.id.top_bar under the given root or the window's decor view, and it fails if the view
 * is absent or not a TopBar. unbind nulls both the target and that field.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class CityPartnerContractManagementActivity_ViewBinding implements Unbinder {
  private CityPartnerContractManagementActivity target;

  @UiThread
  public CityPartnerContractManagementActivity_ViewBinding(
      CityPartnerContractManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPartnerContractManagementActivity_ViewBinding(
      CityPartnerContractManagementActivity target, View source) {
    this.target = target;

    target.mTopBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPartnerContractManagementActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
