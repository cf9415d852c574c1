/*
 * Looks up the required views of the me screen inside a source view, stores them in NMeFragment's
 * fields, and sends clicks from nineteen of them to the fragment's single onClick(View) method,
 * which receives the clicked view. The constructor does all of the binding at once and must run on
 * the UI thread. If a required view is missing or has the wrong type, ButterKnife's Utils throws
 * and the binding is never created. The clickable views are also kept in this object's own fields
 * so unbind can detach their listeners later. unbind clears the fragment's fields and those
 * listeners, and may run only once.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NMeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and cleared first thing in unbind, so
   * null here means the bindings are already released.
   */
  private NMeFragment target;

  /**
   * Each of these View fields keeps a view that was given a click listener, so unbind can remove
   * that listener. All of them are set once in the constructor and nulled in unbind.
   */
  private View civAvatarView;

  private View tvMemberNameView;

  private View tvCityPromotionManagerView;

  private View llMyPopularizeCodeView;

  private View llMyRecommendMemberView;

  private View llMyShopView;

  private View llMyEarningsView;

  private View llMyTaskView;

  private View llMyFansView;

  private View llSettingsView;

  private View llAboutView;

  private View llAgentView;

  private View llCityPartnerView;

  private View llMyRecommendShopView;

  private View llPromotionManagerView;

  /**
   * This field and the next three hold views that have a click listener but no matching field in
   * the fragment, so this object is the only place the binding refers to them.
   */
  private View llPhantomStockView;

  private View llConsumptionCreditView;

  private View llMyCollectedShopsView;

  private View llAwardWinningInvitationView;

  /**
   * Binds views in a fixed sequence. If a lookup throws part-way through, the fragment fields
   * already assigned stay in place, since nothing is rolled back.
   */
  @UiThread
  public NMeFragment_ViewBinding(final NMeFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that findRequiredView throws when
    // civ_avatar is absent from source. It names both the field and the click method that need the
    // view.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'mCivAvatar' and method 'onClick'");
    // castView checks the found view against CircleImageView and throws with a descriptive message
    // on a mismatch, rather than a bare ClassCastException.
    target.mCivAvatar = Utils.castView(view, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    civAvatarView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // has re-enabled clicks after the previous one, across all such listeners. A quick double tap
    // therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here forwards to the same target.onClick, so telling the views apart is
        // left to that method, which receives the clicked view.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_member_name, "field 'mTvMemberName' and method 'onClick'");
    target.mTvMemberName = Utils.castView(view, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
    tvMemberNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_promotion_manager, "field 'mTvCityPromotionManager' and method 'onClick'");
    target.mTvCityPromotionManager = Utils.castView(view, R.id.tv_city_promotion_manager, "field 'mTvCityPromotionManager'", TextView.class);
    tvCityPromotionManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_popularize_code, "field 'mLlMyPopularizeCode' and method 'onClick'");
    target.mLlMyPopularizeCode = Utils.castView(view, R.id.ll_my_popularize_code, "field 'mLlMyPopularizeCode'", LinearLayout.class);
    llMyPopularizeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are found and cast in one call and get no listener. They therefore have
    // no field in this class, and unbind only nulls them on the target.
    target.mTvMyRecommendShopNum = Utils.findRequiredViewAsType(source, R.id.tv_my_recommend_shop_num, "field 'mTvMyRecommendShopNum'", TextView.class);
    target.mTvMyRecommendMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_my_recommend_member_num, "field 'mTvMyRecommendMemberNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_recommend_member, "field 'mLlMyRecommendMember' and method 'onClick'");
    target.mLlMyRecommendMember = Utils.castView(view, R.id.ll_my_recommend_member, "field 'mLlMyRecommendMember'", LinearLayout.class);
    llMyRecommendMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_shop, "field 'mLlMyShop' and method 'onClick'");
    target.mLlMyShop = Utils.castView(view, R.id.ll_my_shop, "field 'mLlMyShop'", LinearLayout.class);
    llMyShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mTvMyEarnings is looked up before its enclosing row ll_my_earnings. Each lookup is
    // independent, so the order only decides which missing view is reported first.
    target.mTvMyEarnings = Utils.findRequiredViewAsType(source, R.id.tv_my_earnings, "field 'mTvMyEarnings'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_earnings, "field 'mLlMyEarnings' and method 'onClick'");
    target.mLlMyEarnings = Utils.castView(view, R.id.ll_my_earnings, "field 'mLlMyEarnings'", LinearLayout.class);
    llMyEarningsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMyTask = Utils.findRequiredViewAsType(source, R.id.tv_my_task, "field 'mTvMyTask'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_task, "field 'mLlMyTask' and method 'onClick'");
    target.mLlMyTask = Utils.castView(view, R.id.ll_my_task, "field 'mLlMyTask'", LinearLayout.class);
    llMyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMyFans = Utils.findRequiredViewAsType(source, R.id.tv_my_fans, "field 'mTvMyFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_fans, "field 'mLlMyFans' and method 'onClick'");
    target.mLlMyFans = Utils.castView(view, R.id.ll_my_fans, "field 'mLlMyFans'", LinearLayout.class);
    llMyFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings, "field 'mLlSettings' and method 'onClick'");
    target.mLlSettings = Utils.castView(view, R.id.ll_settings, "field 'mLlSettings'", LinearLayout.class);
    llSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'mLlAbout' and method 'onClick'");
    target.mLlAbout = Utils.castView(view, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPhantomStock = Utils.findRequiredViewAsType(source, R.id.tv_phantom_stock, "field 'mTvPhantomStock'", TextView.class);
    target.mTvConsumptionCredit = Utils.findRequiredViewAsType(source, R.id.tv_consumption_credit, "field 'mTvConsumptionCredit'", TextView.class);
    target.mIvFuyouIdentity = Utils.findRequiredViewAsType(source, R.id.iv_fuyou_identity, "field 'mIvFuyouIdentity'", ImageView.class);
    target.mTvFuyouIdentity = Utils.findRequiredViewAsType(source, R.id.tv_fuyou_identity, "field 'mTvFuyouIdentity'", TextView.class);
    target.mIvDarenIdentity = Utils.findRequiredViewAsType(source, R.id.iv_daren_identity, "field 'mIvDarenIdentity'", ImageView.class);
    target.mTvDarenIdentity = Utils.findRequiredViewAsType(source, R.id.tv_daren_identity, "field 'mTvDarenIdentity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_agent, "field 'mLlAgent' and method 'onClick'");
    target.mLlAgent = Utils.castView(view, R.id.ll_agent, "field 'mLlAgent'", LinearLayout.class);
    llAgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_city_partner, "field 'mLlCityPartner' and method 'onClick'");
    target.mLlCityPartner = Utils.castView(view, R.id.ll_city_partner, "field 'mLlCityPartner'", LinearLayout.class);
    llCityPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_recommend_shop, "field 'mLlMyRecommendShop' and method 'onClick'");
    target.mLlMyRecommendShop = Utils.castView(view, R.id.ll_my_recommend_shop, "field 'mLlMyRecommendShop'", LinearLayout.class);
    llMyRecommendShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlIdentityContainer = Utils.findRequiredViewAsType(source, R.id.ll_container_identity, "field 'mLlIdentityContainer'", LinearLayout.class);
    // The promotion-manager view uses the target field name ll_promotion_manager as the fragment
    // declares it, which is why the message quotes that name rather than an m-prefixed one.
    view = Utils.findRequiredView(source, R.id.ll_promotion_manager, "field 'll_promotion_manager' and method 'onClick'");
    target.ll_promotion_manager = Utils.castView(view, R.id.ll_promotion_manager, "field 'll_promotion_manager'", LinearLayout.class);
    llPromotionManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMyMerchant = Utils.findRequiredViewAsType(source, R.id.tv_my_merchant, "field 'mTvMyMerchant'", TextView.class);
    // The description names only the method because this view is needed just for its click
    // listener and is never assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.ll_phantom_stock, "method 'onClick'");
    llPhantomStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_consumption_credit, "method 'onClick'");
    llConsumptionCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collected_shops, "method 'onClick'");
    llMyCollectedShopsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_award_winning_invitation, "method 'onClick'");
    llAwardWinningInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NMeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the rest of the work means the binding counts as released even
    // if a later step throws.
    this.target = null;

    // Nulling the fragment's fields means the fragment no longer holds the old view tree through
    // them.
    target.mCivAvatar = null;
    target.mTvMemberName = null;
    target.mTvCityPromotionManager = null;
    target.mLlMyPopularizeCode = null;
    target.mTvMyRecommendShopNum = null;
    target.mTvMyRecommendMemberNum = null;
    target.mLlMyRecommendMember = null;
    target.mLlMyShop = null;
    target.mTvMyEarnings = null;
    target.mLlMyEarnings = null;
    target.mTvMyTask = null;
    target.mLlMyTask = null;
    target.mTvMyFans = null;
    target.mLlMyFans = null;
    target.mLlSettings = null;
    target.mLlAbout = null;
    target.mTvPhantomStock = null;
    target.mTvConsumptionCredit = null;
    target.mIvFuyouIdentity = null;
    target.mTvFuyouIdentity = null;
    target.mIvDarenIdentity = null;
    target.mTvDarenIdentity = null;
    target.mLlAgent = null;
    target.mLlCityPartner = null;
    target.mLlMyRecommendShop = null;
    target.mLlIdentityContainer = null;
    target.ll_promotion_manager = null;
    target.mTvMyMerchant = null;

    // Each listener is removed before its reference is dropped. All of these fields are non-null
    // here because the constructor either assigns every one of them or throws before this object
    // exists.
    civAvatarView.setOnClickListener(null);
    civAvatarView = null;
    tvMemberNameView.setOnClickListener(null);
    tvMemberNameView = null;
    tvCityPromotionManagerView.setOnClickListener(null);
    tvCityPromotionManagerView = null;
    llMyPopularizeCodeView.setOnClickListener(null);
    llMyPopularizeCodeView = null;
    llMyRecommendMemberView.setOnClickListener(null);
    llMyRecommendMemberView = null;
    llMyShopView.setOnClickListener(null);
    llMyShopView = null;
    llMyEarningsView.setOnClickListener(null);
    llMyEarningsView = null;
    llMyTaskView.setOnClickListener(null);
    llMyTaskView = null;
    llMyFansView.setOnClickListener(null);
    llMyFansView = null;
    llSettingsView.setOnClickListener(null);
    llSettingsView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llAgentView.setOnClickListener(null);
    llAgentView = null;
    llCityPartnerView.setOnClickListener(null);
    llCityPartnerView = null;
    llMyRecommendShopView.setOnClickListener(null);
    llMyRecommendShopView = null;
    llPromotionManagerView.setOnClickListener(null);
    llPromotionManagerView = null;
    llPhantomStockView.setOnClickListener(null);
    llPhantomStockView = null;
    llConsumptionCreditView.setOnClickListener(null);
    llConsumptionCreditView = null;
    llMyCollectedShopsView.setOnClickListener(null);
    llMyCollectedShopsView = null;
    llAwardWinningInvitationView.setOnClickListener(null);
    llAwardWinningInvitationView = null;
  }
}
