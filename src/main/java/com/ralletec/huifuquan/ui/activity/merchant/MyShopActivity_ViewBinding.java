/*
 * Connects MyShopActivity's fields to views in its layout. Clicks on seven views go to its
 * onClick(View), which receives the clicked view so the activity can switch on its id. Each
 * clickable view is kept in its own field so unbind can remove its listener. unbind also nulls the
 * activity's bound fields and refuses a second call.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MyShopActivity_ViewBinding implements Unbinder {
  private MyShopActivity target;

  private View view2131689856;

  private View view2131689857;

  private View view2131689858;

  private View view2131689853;

  private View view2131689855;

  private View view2131689859;

  private View view2131689644;

  @UiThread
  public MyShopActivity_ViewBinding(MyShopActivity target) {
    // Searches from the decor view, so the activity must already have set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShopActivity_ViewBinding(final MyShopActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    // A view that is both a field and a click target is looked up once. It is cast to the field's
    // type and the same reference is reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName' and method 'onClick'");
    target.mTvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    view2131689644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_member, "field 'll_shop_member' and method 'onClick'");
    target.ll_shop_member = Utils.castView(view, R.id.ll_shop_member, "field 'll_shop_member'", LinearLayout.class);
    view2131689856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; no listener is attached to this view.
    target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop_name, "field 'll_shop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_release_member, "field 'll_release_member' and method 'onClick'");
    target.ll_release_member = Utils.castView(view, R.id.ll_release_member, "field 'll_release_member'", LinearLayout.class);
    view2131689858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_bind_qrcode, "field 'll_shop_bind_qrcode' and method 'onClick'");
    target.ll_shop_bind_qrcode = Utils.castView(view, R.id.ll_shop_bind_qrcode, "field 'll_shop_bind_qrcode'", LinearLayout.class);
    view2131689857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no field in the activity. They are looked up only to attach the
    // listener, and their stored references serve unbind alone.
    view = Utils.findRequiredView(source, R.id.ll_account_checking, "method 'onClick'");
    view2131689853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gathering_qrcode, "method 'onClick'");
    view2131689855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_business_service, "method 'onClick'");
    view2131689859 = view;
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
    MyShopActivity target = this.target;
    // target is nulled before clearing, so a repeated call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvShopName = null;
    target.ll_shop_member = null;
    target.ll_shop = null;
    target.ll_release_member = null;
    target.ll_shop_bind_qrcode = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    view2131689644.setOnClickListener(null);
    view2131689644 = null;
    view2131689856.setOnClickListener(null);
    view2131689856 = null;
    view2131689858.setOnClickListener(null);
    view2131689858 = null;
    view2131689857.setOnClickListener(null);
    view2131689857 = null;
    view2131689853.setOnClickListener(null);
    view2131689853 = null;
    view2131689855.setOnClickListener(null);
    view2131689855 = null;
    view2131689859.setOnClickListener(null);
    view2131689859 = null;
  }
}
