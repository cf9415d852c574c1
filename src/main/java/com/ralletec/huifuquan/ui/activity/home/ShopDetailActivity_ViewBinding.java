/*
 * Binds ShopDetailActivity's views and click handling to its layout and releases them again. The
 * constructor looks up each id under the root view and stores it in the activity's field with a
 * type check. It also attaches a debounced listener to the ten clickable views, and all of them
 * forward to the activity's single onClick(View). Those ten views are also kept here so unbind can
 * detach their listeners; unbind nulls every bound field and may be called only once.
 */
package com.ralletec.huifuquan.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.StarIndicatorView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null also marks the bindings as cleared.
   */
  private ShopDetailActivity target;

  /**
   * Each of these view fields holds a clickable view only so unbind can remove its listener;
   * callPhoneView and payView have no matching activity field, so these are the only references to
   * them here.
   */
  private View avatarView;

  private View topbarBackView;

  private View captureView;

  private View shareView;

  private View shopAddressView;

  private View followView;

  private View collectView;

  private View rewardHimView;

  private View callPhoneView;

  private View payView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set when
   * this runs or the first required lookup throws.
   */
  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws IllegalStateException naming the field or method
   * from the description string, and a view of the wrong type also throws when cast.
   */
  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings are looked up and type-checked in one call and get no listener.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_shop_detail, "field 'mBanner'", Banner.class);
    target.mTvShopDesc = Utils.findRequiredViewAsType(source, R.id.tv_shop_desc, "field 'mTvShopDesc'", TextView.class);
    target.mSiv = Utils.findRequiredViewAsType(source, R.id.siv, "field 'mSiv'", StarIndicatorView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    // For views that are both a field and a click target, the raw view is found first and then
    // cast for the field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so taps in
    // quick succession do not all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity receives the clicked view and must tell the ten click targets apart by
        // their ids.
        target.onClick(p0);
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollLayout = Utils.findRequiredViewAsType(source, R.id.coll_layout, "field 'mCollLayout'", CollapsingToolbarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvBusinessHour = Utils.findRequiredViewAsType(source, R.id.tv_business_hour, "field 'mTvBusinessHour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_back, "field 'mTopbarBack' and method 'onClick'");
    target.mTopbarBack = Utils.castView(view, R.id.topbar_back, "field 'mTopbarBack'", ImageView.class);
    topbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_capture, "field 'mIvCapture' and method 'onClick'");
    target.mIvCapture = Utils.castView(view, R.id.iv_capture, "field 'mIvCapture'", ImageView.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_address, "field 'mTvShopAddress' and method 'onClick'");
    target.mTvShopAddress = Utils.castView(view, R.id.tv_shop_address, "field 'mTvShopAddress'", TextView.class);
    shopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'mTvCollect' and method 'onClick'");
    target.mTvCollect = Utils.castView(view, R.id.tv_collect, "field 'mTvCollect'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'mTvUserLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reward_him, "field 'mTvRewardHim' and method 'onClick'");
    target.mTvRewardHim = Utils.castView(view, R.id.tv_reward_him, "field 'mTvRewardHim'", TextView.class);
    rewardHimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for clicks only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'onClick'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same click-only binding as the phone button.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run once, after which the activity's bound fields are null; a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // Checking and clearing target first makes a repeat call fail before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mTvShopDesc = null;
    target.mSiv = null;
    target.mTvScore = null;
    target.mIvAvatar = null;
    target.mTvUserName = null;
    target.mTopbarTitle = null;
    target.mToolbar = null;
    target.mCollLayout = null;
    target.mTabLayout = null;
    target.mAppBarLayout = null;
    target.mViewpager = null;
    target.mNsv = null;
    target.mTvShopName = null;
    target.mTvBusinessHour = null;
    target.mTopbarBack = null;
    target.mIvCapture = null;
    target.mIvShare = null;
    target.mTvShopAddress = null;
    target.mTvFollow = null;
    target.mTvCollect = null;
    target.mTvUserLevel = null;
    target.mTvRewardHim = null;

    // Removing the listeners drops the inner classes that capture the activity, so views still
    // referenced elsewhere no longer reach it.
    avatarView.setOnClickListener(null);
    avatarView = null;
    topbarBackView.setOnClickListener(null);
    topbarBackView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shopAddressView.setOnClickListener(null);
    shopAddressView = null;
    followView.setOnClickListener(null);
    followView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    rewardHimView.setOnClickListener(null);
    rewardHimView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
