/*
 * Finds MyBankAccountActivity's title bar and amount text in a root view. It also wires three
 * clickable views to the activity's onClick, which tells them apart by view id. The clickable
 * views are kept in fields so unbind can remove their listeners. unbind may run once; a second
 * call throws.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MyBankAccountActivity_ViewBinding implements Unbinder {
  private MyBankAccountActivity target;

  /**
   * Kept only so unbind can detach the listener after the target's fields are cleared.
   */
  private View tradingRecordView;
  private View myBankCardView;
  private View withdrawView;

  @UiThread
  public MyBankAccountActivity_ViewBinding(MyBankAccountActivity target) {
    // Searches the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankAccountActivity_ViewBinding(final MyBankAccountActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'mTvWithdrawMoney'", TextView.class);
    View view;
    // Throws if the view is missing. The quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.tv_trading_record, "method 'onClick'");
    tradingRecordView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_bank_card, "method 'onClick'");
    myBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "method 'onClick'");
    withdrawView = view;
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
    MyBankAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvWithdrawMoney = null;

    // Removing each listener stops clicks from reaching the activity once it is unbound.
    tradingRecordView.setOnClickListener(null);
    tradingRecordView = null;
    myBankCardView.setOnClickListener(null);
    myBankCardView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
