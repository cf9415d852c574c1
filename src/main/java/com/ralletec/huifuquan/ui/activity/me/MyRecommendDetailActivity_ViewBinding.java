/*
 * Looks up the three views the recommend detail screen needs, stores them in its fields, and
 * clears them in unbind. Each lookup throws with the quoted field name if the id is missing or the
 * view is of another type.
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

public class MyRecommendDetailActivity_ViewBinding implements Unbinder {
  private MyRecommendDetailActivity target;

  @UiThread
  public MyRecommendDetailActivity_ViewBinding(MyRecommendDetailActivity target) {
    // Searches the window's decor view, so it only works once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecommendDetailActivity_ViewBinding(MyRecommendDetailActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommendDetailActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
