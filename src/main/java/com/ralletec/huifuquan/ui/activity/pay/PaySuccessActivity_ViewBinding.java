/*
 * Wires PaySuccessActivity's views and its share-shop click. The constructor looks up the top bar
 * and three text views by id, stores them in the activity's fields, and attaches a debounced
 * listener that calls onClick. A missing view fails the required-view lookup at bind time. unbind
 * reverses this by clearing the fields and the listener, and it may run only once.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View shareShopView;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // This form binds against the window's decor view, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'mTvPayAmount'", TextView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share_shop, "method 'onClick'");
    // Kept so unbind can detach the listener later.
    shareShopView = view;
    // Debouncing drops rapid repeat clicks, so one tap starts one permission check.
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
    PaySuccessActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvPayAmount = null;
    target.mTvShopName = null;
    target.mTvPayMode = null;

    shareShopView.setOnClickListener(null);
    shareShopView = null;
  }
}
