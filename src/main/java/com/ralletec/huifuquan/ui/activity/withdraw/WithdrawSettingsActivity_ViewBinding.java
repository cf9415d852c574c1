/*
 * Binds the settings screen's top bar, switch and list to the activity's fields and clears them on
 * unbind. The constructor looks up each id in the given view and throws if one is missing or has
 * another type.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class WithdrawSettingsActivity_ViewBinding implements Unbinder {
  private WithdrawSettingsActivity target;

  @UiThread
  public WithdrawSettingsActivity_ViewBinding(WithdrawSettingsActivity target) {
    // The decor view is used as the lookup root, so ids anywhere in the activity's window are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawSettingsActivity_ViewBinding(WithdrawSettingsActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mSwitchAutoWithdraw = Utils.findRequiredViewAsType(source, R.id.switch_auto_withdraw, "field 'mSwitchAutoWithdraw'", Switch.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawSettingsActivity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mSwitchAutoWithdraw = null;
    target.mRecyclerView = null;
  }
}
