/*
 * Connects TradingRecordActivity's title bar, tab strip and pager by id, and nulls those fields
 * again on unbind. The one-argument form searches the window's decor view, so the activity must
 * already have set its content view.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class TradingRecordActivity_ViewBinding implements Unbinder {
  private TradingRecordActivity target;

  @UiThread
  public TradingRecordActivity_ViewBinding(TradingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradingRecordActivity_ViewBinding(TradingRecordActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    // If any id is missing or its view has another class, binding throws with the quoted field
    // name in its message.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradingRecordActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
