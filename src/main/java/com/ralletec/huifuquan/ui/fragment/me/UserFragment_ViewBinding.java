/*
 * Binds views from the UserFragment layout into the fragment and routes their clicks to its
 * Onclick method. The constructor looks up each view by id, assigns ten of them to fields on the
 * target and attaches a click listener to eighteen, keeping every clicked view in a private field.
 * Four views (avatar, member name, shop agent and cooperation) are both assigned and clickable.
 * unbind undoes this once: it nulls the target's fields, detaches every listener and drops the
 * held views.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private UserFragment target;

  /**
   * Private View fields hold each clicked view so unbind can remove its listener, including the
   * views that are also target fields.
   */
  private View avatarView;

  private View memberNameView;

  private View shopAgentView;

  private View cooperationView;

  private View myEarningsView;

  private View msgView;

  private View phantomStockView;

  private View consumptionCreditView;

  private View transferAccountsView;

  private View myShopView;

  private View bankView;

  private View popularizeEarningView;

  private View invitateView;

  private View invitateDetailView;

  private View withdrawRecordView;

  private View consumeRecordView;

  private View newLoveView;

  private View newSettingView;

  /**
   * Must run on the main thread, with source as the inflated layout root; a missing id or a wrong
   * view type throws at once, and the quoted text names the field or method in that error.
   */
  @UiThread
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field cast and the listener, so the avatar view is found only
    // once.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'Onclick'");
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops a second click that arrives before its reset is posted, so a
    // quick double tap calls Onclick once; every listener passes the clicked view, so Onclick must
    // tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    // Display-only text views: bound to fields with no listener, so unbind only nulls them.
    target.mTvPhantomStock = Utils.findRequiredViewAsType(source, R.id.tv_phantom_stock, "field 'mTvPhantomStock'", TextView.class);
    target.mTvConsumptionCredit = Utils.findRequiredViewAsType(source, R.id.tv_consumption_credit, "field 'mTvConsumptionCredit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_member_name, "field 'mTvMemberName' and method 'Onclick'");
    target.mTvMemberName = Utils.castView(view, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
    memberNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    // Field-only like the two above; none of these has a listener to remove in unbind.
    target.tv_msg_num = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tv_msg_num'", TextView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_my_earnings = Utils.findRequiredViewAsType(source, R.id.tv_my_earnings, "field 'tv_my_earnings'", TextView.class);
    target.tv_city_promotion_manager = Utils.findRequiredViewAsType(source, R.id.tv_city_promotion_manager, "field 'tv_city_promotion_manager'", TextView.class);
    // This LinearLayout and the next are both fields on the target, checked as LinearLayout by
    // castView, and click sources.
    view = Utils.findRequiredView(source, R.id.ll_shop_agent, "field 'll_shop_agent' and method 'Onclick'");
    target.ll_shop_agent = Utils.castView(view, R.id.ll_shop_agent, "field 'll_shop_agent'", LinearLayout.class);
    shopAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cooporation, "field 'll_cooporation' and method 'Onclick'");
    target.ll_cooporation = Utils.castView(view, R.id.ll_cooporation, "field 'll_cooporation'", LinearLayout.class);
    cooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    // From here on views are click sources only: the lookup text names just the method, nothing is
    // assigned on the target, and the private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.ll_my_earnings, "method 'Onclick'");
    myEarningsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'Onclick'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    // ll_phantom_stock is the clickable row; the tv_phantom_stock text view bound earlier has no
    // listener of its own.
    view = Utils.findRequiredView(source, R.id.ll_phantom_stock, "method 'Onclick'");
    phantomStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consumption_credit, "method 'Onclick'");
    consumptionCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transfer_accounts, "method 'Onclick'");
    transferAccountsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_shop, "method 'Onclick'");
    myShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bank, "method 'Onclick'");
    bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_popularize_earning, "method 'Onclick'");
    popularizeEarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitate, "method 'Onclick'");
    invitateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitate_detail, "method 'Onclick'");
    invitateDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_withdraw_record, "method 'Onclick'");
    withdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consume_record, "method 'Onclick'");
    consumeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_love, "method 'Onclick'");
    newLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    // Last binding; a view added later that should reach Onclick needs its own lookup, private
    // field and matching cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.ll_new_setting, "method 'Onclick'");
    newSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Target is copied into a local and the field cleared first, so the rest of unbind works on
    // the local copy.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all ten fields assigned in the constructor; the fragment must not touch these views
    // after unbind.
    target.mCivAvatar = null;
    target.mTvPhantomStock = null;
    target.mTvConsumptionCredit = null;
    target.mTvMemberName = null;
    target.tv_msg_num = null;
    target.tv_shop_name = null;
    target.tv_my_earnings = null;
    target.tv_city_promotion_manager = null;
    target.ll_shop_agent = null;
    target.ll_cooporation = null;

    // Each listener is detached before its view reference is dropped; the listeners capture
    // target, so detaching them stops the views calling Onclick on an unbound fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    memberNameView.setOnClickListener(null);
    memberNameView = null;
    shopAgentView.setOnClickListener(null);
    shopAgentView = null;
    cooperationView.setOnClickListener(null);
    cooperationView = null;
    myEarningsView.setOnClickListener(null);
    myEarningsView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    phantomStockView.setOnClickListener(null);
    phantomStockView = null;
    consumptionCreditView.setOnClickListener(null);
    consumptionCreditView = null;
    transferAccountsView.setOnClickListener(null);
    transferAccountsView = null;
    myShopView.setOnClickListener(null);
    myShopView = null;
    bankView.setOnClickListener(null);
    bankView = null;
    popularizeEarningView.setOnClickListener(null);
    popularizeEarningView = null;
    invitateView.setOnClickListener(null);
    invitateView = null;
    invitateDetailView.setOnClickListener(null);
    invitateDetailView = null;
    withdrawRecordView.setOnClickListener(null);
    withdrawRecordView = null;
    consumeRecordView.setOnClickListener(null);
    consumeRecordView = null;
    newLoveView.setOnClickListener(null);
    newLoveView = null;
    newSettingView.setOnClickListener(null);
    newSettingView = null;
  }
}
