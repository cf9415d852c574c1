/*
 * Wires MerchantsBindBankCardActivity to its layout. Each annotated view is looked up in the
 * source view and assigned to the activity's field. Clicks on the bank name, the corporate-card
 * link, the submit button and the citizen-category row are routed to the activity's single
 * onClick. The one-argument constructor searches the window's decor view, so it needs
 * setContentView to have run. unbind reverses all of this, clearing fields and listeners, and can
 * run only once.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MerchantsBindBankCardActivity_ViewBinding implements Unbinder {
  private MerchantsBindBankCardActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener later.
   */
  private View view2131689794;

  private View view2131689799;

  private View view2131689665;

  private View view2131689795;

  @UiThread
  public MerchantsBindBankCardActivity_ViewBinding(MerchantsBindBankCardActivity target) {
    // Uses the whole window as the search root; called before the layout is set, the required
    // lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantsBindBankCardActivity_ViewBinding(final MerchantsBindBankCardActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type, so the
    // layout must contain every one of these ids.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtHolderName = Utils.findRequiredViewAsType(source, R.id.et_holder_name, "field 'mEtHolderName'", EditText.class);
    target.mEtIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'mEtIdCardNo'", EditText.class);
    target.mEtBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'mEtBankCardNo'", EditText.class);
    target.mEtHolderPhone = Utils.findRequiredViewAsType(source, R.id.et_holder_phone, "field 'mEtHolderPhone'", EditText.class);
    target.mLlVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLlVerifyCode'", LinearLayout.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
    target.mEtWithdrawPwd = Utils.findRequiredViewAsType(source, R.id.et_withdraw_pwd, "field 'mEtWithdrawPwd'", EditText.class);
    // The bank name view is both a field and a click target. It is found once, cast for the field,
    // stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'mTvBankName' and method 'onClick'");
    target.mTvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    view2131689794 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap does not open
    // the bank picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCredentialCategory = Utils.findRequiredViewAsType(source, R.id.credential_category, "field 'mTvCredentialCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_use_corp_bank_card, "field 'mTvUseCorpBankCard' and method 'onClick'");
    target.mTvUseCorpBankCard = Utils.castView(view, R.id.tv_use_corp_bank_card, "field 'mTvUseCorpBankCard'", TextView.class);
    view2131689799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    view2131689665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The citizen-category row has no field in the activity, only a click handler, so this is the
    // only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_pick_citizen_category, "method 'onClick'");
    view2131689795 = view;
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
    MerchantsBindBankCardActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's view references; any use of them after unbind
    // finds null.
    target.mTopBar = null;
    target.mEtHolderName = null;
    target.mEtIdCardNo = null;
    target.mEtBankCardNo = null;
    target.mEtHolderPhone = null;
    target.mLlVerifyCode = null;
    target.mEtVerifyCode = null;
    target.mVerifyCodeView = null;
    target.mEtWithdrawPwd = null;
    target.mTvBankName = null;
    target.mTvCredentialCategory = null;
    target.mTvUseCorpBankCard = null;
    target.mTvSubmit = null;

    // Removing the listeners stops the views from calling back into the activity.
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131689799.setOnClickListener(null);
    view2131689799 = null;
    view2131689665.setOnClickListener(null);
    view2131689665 = null;
    view2131689795.setOnClickListener(null);
    view2131689795 = null;
  }
}
