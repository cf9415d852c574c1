/*
 * Connects BindWithdrawBankCardActivity to its layout. The constructor finds each required view
 * under the given root and stores it in the activity's fields. Clicks on the bank name, the bind
 * button and the entry text all go to the activity's single onClick, which tells them apart by
 * view id. The one-argument constructor uses the window's decor view as the root, so it must run
 * after the activity has set its content view. unbind reverses this work and can run only once per
 * instance.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.VerifyCodeView;

public class BindWithdrawBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private BindWithdrawBankCardActivity target;

  /**
   * Kept, with the two fields below, so unbind can remove the click listeners it set. The activity
   * has no field for the bind button or the entry view.
   */
  private View bankNameView;

  private View bindButtonView;

  private View entryView;

  @UiThread
  public BindWithdrawBankCardActivity_ViewBinding(BindWithdrawBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWithdrawBankCardActivity_ViewBinding(final BindWithdrawBankCardActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtCardHolderName = Utils.findRequiredViewAsType(source, R.id.et_card_holder_name, "field 'mEtCardHolderName'", EditText.class);
    target.mEtIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'mEtIdCardNo'", EditText.class);
    // The bank name view is both a field and a click source, so it is looked up once as a plain
    // View and then cast. A missing view or a wrong view type throws, with the quoted description
    // in the message.
    View tvBankName = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'mTvBankName' and method 'onClick'");
    target.mTvBankName = Utils.castView(tvBankName, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    bankNameView = tvBankName;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap does not call onClick twice.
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
    View view;
    // The bind button and the entry view are found only to attach listeners, which is why their
    // description names a method and no field.
    view = Utils.findRequiredView(source, R.id.btn_bind_immediately, "method 'onClick'");
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entry_gat_bind_withdraw_bank_card, "method 'onClick'");
    entryView = view;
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
    BindWithdrawBankCardActivity target = this.target;
    // target is read into a local and then nulled before anything is cleared, so a second unbind
    // fails fast instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtCardHolderName = null;
    target.mEtIdCardNo = null;
    target.mTvBankName = null;
    target.mEtBankCardNo = null;
    target.mEtPhoneNo = null;
    target.mEtVerifyCode = null;
    target.mVerifyCodeView = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    bankNameView.setOnClickListener(null);
    bankNameView = null;
    bindButtonView.setOnClickListener(null);
    bindButtonView = null;
    entryView.setOnClickListener(null);
    entryView = null;
  }
}
