/*
 * Assigns DiscoverFragment's seven view fields from the inflated layout, failing if any id is
 * missing or of the wrong type, and gives the search text view a click listener that calls the
 * fragment's onClick. unbind runs once: it nulls the fields, removes the click listener and drops
 * the target, and a second call throws IllegalStateException.
 */
package com.ralletec.huifuquan.ui.fragment.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.youth.banner.Banner;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Kept so unbind can detach the listener it installed; this view is not stored in the fragment.
   */
  private View searchView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    target.mBannerDiscover = Utils.findRequiredViewAsType(source, R.id.banner_discover, "field 'mBannerDiscover'", Banner.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.discover_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.discover_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCoorLayout = Utils.findRequiredViewAsType(source, R.id.coor_layout, "field 'mCoorLayout'", CoordinatorLayout.class);
    target.mNestedSv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNestedSv'", NestedScrollView.class);
    searchView = Utils.findRequiredView(source, R.id.tv_search_view, "method 'onClick'");
    // The listener reaches the fragment through the final parameter, not this.target, so it keeps
    // working until unbind removes it.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerDiscover = null;
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mCoorLayout = null;
    target.mNestedSv = null;

    // Removing the listener cuts the last link from the search view back to the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
