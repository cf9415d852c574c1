/*
 * Connects AccountCheckingActivity to its layout. The constructors look up the top bar and the
 * balance text into the activity's fields, and wire both clickable rows to its onClick through
 * debouncing listeners. unbind undoes all of it; because target is nulled first, a second call
 * throws IllegalStateException.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class AccountCheckingActivity_ViewBinding implements Unbinder {
  private AccountCheckingActivity target;

  private View viewMerchantBalance;

  private View viewTradingRecord;

  @UiThread
  public AccountCheckingActivity_ViewBinding(AccountCheckingActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountCheckingActivity_ViewBinding(final AccountCheckingActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvMerchantBalance = Utils.findRequiredViewAsType(source, R.id.tv_merchant_balance, "field 'mTvMerchantBalance'", TextView.class);
    // Required lookups throw if the id is missing from the layout. The rows are kept in fields
    // only so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.rl_merchant_balance, "method 'onClick'");
    viewMerchantBalance = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open
    // withdrawal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trading_record, "method 'onClick'");
    viewTradingRecord = view;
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
    AccountCheckingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvMerchantBalance = null;

    // Removing the listeners drops the anonymous classes that still reference the activity through
    // target.
    viewMerchantBalance.setOnClickListener(null);
    viewMerchantBalance = null;
    viewTradingRecord.setOnClickListener(null);
    viewTradingRecord = null;
  }
}
