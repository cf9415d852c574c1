/*
 * Wires WithdrawImmediatelyActivity to its layout by looking up the top bar, the amount field and
 * the two bank-card labels by id into the activity's fields. Debounced listeners route the
 * withdraw button to onClick and the withdraw-all view to withdrawAll. unbind undoes all of it and
 * may be called only once.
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

public class WithdrawImmediatelyActivity_ViewBinding implements Unbinder {
  private WithdrawImmediatelyActivity target;

  /**
   * The withdraw button and withdraw-all view are held only so that unbind can remove their
   * listeners.
   */
  private View view2131690020;

  private View view2131690019;

  @UiThread
  public WithdrawImmediatelyActivity_ViewBinding(WithdrawImmediatelyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawImmediatelyActivity_ViewBinding(final WithdrawImmediatelyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_amount, "field 'mEtWithdrawAmount'", EditText.class);
    target.mTvBankCardInfo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_info, "field 'mTvBankCardInfo'", TextView.class);
    target.mTvBankCardType = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_type, "field 'mTvBankCardType'", TextView.class);
    // Only the method is bound here, so the activity keeps no field for the button, but a missing
    // id still throws.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onClick'");
    view2131690020 = view;
    // Taps that arrive before the main thread re-enables clicks are ignored, so a fast double tap
    // opens only one password dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "method 'withdrawAll'");
    view2131690019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawImmediatelyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtWithdrawAmount = null;
    target.mTvBankCardInfo = null;
    target.mTvBankCardType = null;

    // Detaching the listeners drops their references to the activity.
    view2131690020.setOnClickListener(null);
    view2131690020 = null;
    view2131690019.setOnClickListener(null);
    view2131690019 = null;
  }
}
