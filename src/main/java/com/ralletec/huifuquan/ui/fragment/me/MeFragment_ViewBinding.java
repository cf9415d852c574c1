/*
 * Connects MeFragment's layout to its fields and its click handler. The constructor looks up each
 * view by id, assigns the eight bound fields, and gives each of the eight clickable views a
 * debouncing listener that forwards the clicked view to target.onClick, which switches on the view
 * id. unbind reverses this by nulling the fragment's fields and detaching the listeners. It works
 * once per binding.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings are cleared, and unbind checks it to refuse a second run.
   */
  private MeFragment target;

  /**
   * The clickable views are held here so unbind can remove their listeners. Several of them, such
   * as trading record and QR code, have no field in the fragment and exist only here.
   */
  private View avatarView;

  private View loginRegisterView;

  private View tradingRecordView;

  private View myAccountView;

  private View myTaskView;

  private View suggestionFeedbackView;

  private View settingsView;

  private View qrCodeView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and the method for that error message. castView then checks that the view is a
    // CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_me_avatar, "field 'mIvMeAvatar' and method 'onClick'");
    target.mIvMeAvatar = Utils.castView(view, R.id.iv_me_avatar, "field 'mIvMeAvatar'", CircleImageView.class);
    avatarView = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a double tap starts only one screen.
    avatarView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step, for views that need
    // no listener.
    target.mTvStockRight = Utils.findRequiredViewAsType(source, R.id.tv_stock_right, "field 'mTvStockRight'", TextView.class);
    target.mTvCreditScore = Utils.findRequiredViewAsType(source, R.id.tv_credit_score, "field 'mTvCreditScore'", TextView.class);
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTvFans'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.discover_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.discover_viewpager, "field 'mViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_login_or_register, "field 'mTvLoginOrRegister' and method 'onClick'");
    target.mTvLoginOrRegister = Utils.castView(view, R.id.tv_login_or_register, "field 'mTvLoginOrRegister'", TextView.class);
    loginRegisterView = view;
    loginRegisterView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only views are kept here and not in the fragment. Each one passes the clicked view so
    // onClick can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_trading_record, "method 'onClick'");
    tradingRecordView = view;
    tradingRecordView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_account, "method 'onClick'");
    myAccountView = view;
    myAccountView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_task, "method 'onClick'");
    myTaskView = view;
    myTaskView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suggestion_feedback, "method 'onClick'");
    suggestionFeedbackView = view;
    suggestionFeedbackView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "method 'onClick'");
    settingsView = view;
    settingsView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_qr_code, "method 'onClick'");
    qrCodeView = view;
    qrCodeView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so the fragment's fields can still be cleared after
    // this.target is set to null.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMeAvatar = null;
    target.mTvStockRight = null;
    target.mTvCreditScore = null;
    target.mTvRecommend = null;
    target.mTvFans = null;
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mTvLoginOrRegister = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the fragment reachable.
    avatarView.setOnClickListener(null);
    avatarView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    tradingRecordView.setOnClickListener(null);
    tradingRecordView = null;
    myAccountView.setOnClickListener(null);
    myAccountView = null;
    myTaskView.setOnClickListener(null);
    myTaskView = null;
    suggestionFeedbackView.setOnClickListener(null);
    suggestionFeedbackView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
  }
}
