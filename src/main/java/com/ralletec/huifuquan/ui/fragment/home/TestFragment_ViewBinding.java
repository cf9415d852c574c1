/*
 * Connects TestFragment's layout to its fields and its click handler. The constructor finds each
 * required view in source, casts it into the matching field, and attaches a debounced listener
 * that forwards to target.onClick. unbind reverses this by nulling the fields, removing every
 * listener and dropping the target. It can run only once per binding.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.HeadlineView;
import com.youth.banner.Banner;

public class TestFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private TestFragment target;

  /**
   * The clickable views are kept in fields only so unbind can remove their listeners later.
   */
  private View viewSearchBarLocation;

  private View viewReturnTop;

  private View viewScanQrCode;

  private View viewSearchBarSearch;

  private View viewMessage;

  private View viewRedPack;

  @UiThread
  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type. The quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.mHeadlineView = Utils.findRequiredViewAsType(source, R.id.headline_view, "field 'mHeadlineView'", HeadlineView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The view is fetched once and used twice, as the field value and as the click source, so the
    // cast and the listener share one lookup.
    view = Utils.findRequiredView(source, R.id.tv_search_bar_location, "field 'mTvLocation' and method 'onClick'");
    target.mTvLocation = Utils.castView(view, R.id.tv_search_bar_location, "field 'mTvLocation'", TextView.class);
    viewSearchBarLocation = view;
    // Ignores further clicks until the current one has been handled. All six listeners call the
    // single target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_return_top, "field 'mFabReturnTop' and method 'onClick'");
    target.mFabReturnTop = Utils.castView(view, R.id.fab_return_top, "field 'mFabReturnTop'", ImageView.class);
    viewReturnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Kept as a plain View, so no cast is needed.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.lay_view = Utils.findRequiredViewAsType(source, R.id.lay_view, "field 'lay_view'", LinearLayout.class);
    // These three views are bound for clicks only and get no field on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_scan_qr_code, "method 'onClick'");
    viewScanQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_bar_search, "method 'onClick'");
    viewSearchBarSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_red_pack, "method 'onClick'");
    viewRedPack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragment target = this.target;
    // A second call to unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.mHeadlineView = null;
    target.mBanner = null;
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTvLocation = null;
    target.mFabReturnTop = null;
    target.mFakeStatusBar = null;
    target.lay_view = null;

    // Removing listeners stops the views from holding the anonymous classes, and through them the
    // fragment.
    viewSearchBarLocation.setOnClickListener(null);
    viewSearchBarLocation = null;
    viewReturnTop.setOnClickListener(null);
    viewReturnTop = null;
    viewScanQrCode.setOnClickListener(null);
    viewScanQrCode = null;
    viewSearchBarSearch.setOnClickListener(null);
    viewSearchBarSearch = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewRedPack.setOnClickListener(null);
    viewRedPack = null;
  }
}
