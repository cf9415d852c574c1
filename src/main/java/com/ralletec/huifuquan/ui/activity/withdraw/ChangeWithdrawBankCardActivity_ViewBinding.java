/*
 * Wires ChangeWithdrawBankCardActivity to its layout. The constructor finds every required view
 * under the given root and assigns the activity's fields. Clicks on the bank name, the credential
 * category and the bind button go to the activity's onClick, which switches on the view id. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView.
 * A missing view id or a wrong view type throws inside the constructor, before any later field is
 * set. unbind nulls the fields, detaches the three listeners, and throws on a second call.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

public class ChangeWithdrawBankCardActivity_ViewBinding implements Unbinder {
  private ChangeWithdrawBankCardActivity target;

  /**
   * Held only for unbind, together with the two fields below.
   */
  private View bankNameView;

  private View credentialCategoryView;

  private View bindButtonView;

  @UiThread
  public ChangeWithdrawBankCardActivity_ViewBinding(ChangeWithdrawBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeWithdrawBankCardActivity_ViewBinding(final ChangeWithdrawBankCardActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // Looked up as a plain View first because it is both a field and a click source; castView then
    // checks that it is a TextView.
    View tvBankName = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'mTvBankName' and method 'onClick'");
    target.mTvBankName = Utils.castView(tvBankName, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    bankNameView = tvBankName;
    // Debouncing stops a fast double tap from running onClick twice, which would start the bank
    // picker twice.
    tvBankName.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'mEtBankCardNo'", EditText.class);
    target.mEtPhoneNo = Utils.findRequiredViewAsType(source, R.id.et_phone_no, "field 'mEtPhoneNo'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.verify_code_view, "field 'mVerifyCodeView'", VerifyCodeView.class);
    View tvCredentialCategory = Utils.findRequiredView(source, R.id.tv_credential_category, "field 'mTvCredentialCategory' and method 'onClick'");
    target.mTvCredentialCategory = Utils.castView(tvCredentialCategory, R.id.tv_credential_category, "field 'mTvCredentialCategory'", TextView.class);
    credentialCategoryView = tvCredentialCategory;
    tvCredentialCategory.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone and verify code rows are bound so the activity can hide them and test their
    // visibility in bindBankCard.
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.mLlVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'mLlVerifyCode'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_bind_immediately, "method 'onClick'");
    bindButtonView = view;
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
    ChangeWithdrawBankCardActivity target = this.target;
    // target is nulled before the fields, so a second call throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvBankName = null;
    target.mEtBankCardNo = null;
    target.mEtPhoneNo = null;
    target.mEtVerifyCode = null;
    target.mVerifyCodeView = null;
    target.mTvCredentialCategory = null;
    target.mLlPhone = null;
    target.mLlVerifyCode = null;

    // Removing the listeners releases the anonymous listeners that hold the activity.
    bankNameView.setOnClickListener(null);
    bankNameView = null;
    credentialCategoryView.setOnClickListener(null);
    credentialCategoryView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
  }
}
