/*
 * Binds MyBankCardActivity's title bar, card text views, card panel and change-card button from a
 * root view, and routes the button's clicks to onClick. unbind clears every field and the button
 * listener, and may be called only once.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's field is cleared.
   */
  private View changeBankCardView;

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    // Searches the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankCardActivity_ViewBinding(final MyBankCardActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvBankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_no, "field 'mTvBankCardNo'", TextView.class);
    target.mTvBankNameAndHolderName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name_and_holder_name, "field 'mTvBankNameAndHolderName'", TextView.class);
    target.mRlCardInfo = Utils.findRequiredViewAsType(source, R.id.rl_card_info, "field 'mRlCardInfo'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click binding, so the quoted text names both if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.btn_change_bank_card, "field 'mBtnChangeBankCard' and method 'onClick'");
    // castView throws if the view found is not a TextView.
    target.mBtnChangeBankCard = Utils.castView(view, R.id.btn_change_bank_card, "field 'mBtnChangeBankCard'", TextView.class);
    changeBankCardView = view;
    // A debounced click that arrives before the listener re-enables itself does not run onClick
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.mTopBar = null;
    target.mTvBankCardNo = null;
    target.mTvBankNameAndHolderName = null;
    target.mRlCardInfo = null;
    target.mBtnChangeBankCard = null;

    // Detaches the listener through the saved view, since the target's field is already null by
    // this point.
    changeBankCardView.setOnClickListener(null);
    changeBankCardView = null;
  }
}
