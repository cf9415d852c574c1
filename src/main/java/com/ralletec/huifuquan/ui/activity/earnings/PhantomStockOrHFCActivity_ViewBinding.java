/*
 * Connects PhantomStockOrHFCActivity to its layout. The constructor finds each view by id under
 * the source view and stores it in the matching activity field, and unbind clears those fields.
 * Each id must exist with the right view type, and unbind may run only once.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.AutofitTextView;
import com.ralletec.huifuquan.view.TopBar;

public class PhantomStockOrHFCActivity_ViewBinding implements Unbinder {
  private PhantomStockOrHFCActivity target;

  @UiThread
  public PhantomStockOrHFCActivity_ViewBinding(PhantomStockOrHFCActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhantomStockOrHFCActivity_ViewBinding(PhantomStockOrHFCActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name goes into that message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.tv_stock_amount = Utils.findRequiredViewAsType(source, R.id.tv_stock_amount, "field 'tv_stock_amount'", TextView.class);
    target.tv_red_back_earnings = Utils.findRequiredViewAsType(source, R.id.tv_red_back_earnings, "field 'tv_red_back_earnings'", TextView.class);
    target.tv_hfc_amount = Utils.findRequiredViewAsType(source, R.id.tv_hfc_amount, "field 'tv_hfc_amount'", AutofitTextView.class);
    target.tv_hfc_earnings = Utils.findRequiredViewAsType(source, R.id.tv_hfc_earnings, "field 'tv_hfc_earnings'", AutofitTextView.class);
    target.lay_left = Utils.findRequiredViewAsType(source, R.id.lay_left, "field 'lay_left'", LinearLayout.class);
    target.lay_right = Utils.findRequiredViewAsType(source, R.id.lay_right, "field 'lay_right'", LinearLayout.class);
    target.iv_delta_1 = Utils.findRequiredViewAsType(source, R.id.iv_delta_1, "field 'iv_delta_1'", ImageView.class);
    target.iv_delta_2 = Utils.findRequiredViewAsType(source, R.id.iv_delta_2, "field 'iv_delta_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhantomStockOrHFCActivity target = this.target;
    // target is null after a first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the activity's references to the views.
    target.mTopBar = null;
    target.tv_stock_amount = null;
    target.tv_red_back_earnings = null;
    target.tv_hfc_amount = null;
    target.tv_hfc_earnings = null;
    target.lay_left = null;
    target.lay_right = null;
    target.iv_delta_1 = null;
    target.iv_delta_2 = null;
  }
}
