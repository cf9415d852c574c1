/*
 * Binds the corporate bank card screen. The constructor resolves the top bar, the licence preview
 * image and four text inputs into the activity's fields, and routes clicks on the pick-image and
 * submit views to the activity's onClick(View). unbind clears those fields and both listeners and
 * may be called once; a second call throws.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MerchantsAddCorpBankCardActivity_ViewBinding implements Unbinder {
  private MerchantsAddCorpBankCardActivity target;

  /**
   * Holds the pick-image view so unbind can remove its listener; view2131689794 does the same for
   * submit.
   */
  private View view2131689793;

  private View view2131689794;

  @UiThread
  public MerchantsAddCorpBankCardActivity_ViewBinding(MerchantsAddCorpBankCardActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantsAddCorpBankCardActivity_ViewBinding(final MerchantsAddCorpBankCardActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view has
    // another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mIvBankLicense = Utils.findRequiredViewAsType(source, R.id.iv_bank_license, "field 'mIvBankLicense'", ImageView.class);
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    target.mEtCorpBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_corp_bank_card_no, "field 'mEtCorpBankCardNo'", EditText.class);
    target.mEtCorpBankName = Utils.findRequiredViewAsType(source, R.id.et_corp_bank_name, "field 'mEtCorpBankName'", EditText.class);
    target.mEtWithdrawPwd = Utils.findRequiredViewAsType(source, R.id.et_withdraw_pwd, "field 'mEtWithdrawPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_pick_image, "method 'onClick'");
    view2131689793 = view;
    // The debouncing listener ignores rapid repeated clicks, which limits duplicate submits from
    // quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view2131689794 = view;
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
    MerchantsAddCorpBankCardActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopBar = null;
    target.mIvBankLicense = null;
    target.mEtCompanyName = null;
    target.mEtCorpBankCardNo = null;
    target.mEtCorpBankName = null;
    target.mEtWithdrawPwd = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    view2131689793.setOnClickListener(null);
    view2131689793 = null;
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
  }
}
