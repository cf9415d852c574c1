/*
 * Butter Knife view binding for PayActivity. The constructor looks up the payment screen's views
 * into the activity's fields: shop header, amount, phone and remark inputs, four payment check
 * images and three close icons. It also sends clicks on the close icons, the four payment rows and
 * the confirm button to the activity's single onClick, which tells them apart by view id. unbind
 * nulls every bound field and removes every listener, and throws if called twice.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings were already cleared.
   */
  private PayActivity target;

  /**
   * This and the following View fields exist so unbind can detach each click listener; the close
   * icons are also stored on the activity.
   */
  private View closeView1;

  private View closeView2;

  private View closeView3;

  private View bankView;

  private View balanceView;

  private View confirmPayView;

  private View wechatPayView;

  private View aliPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the decor view as root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or the view is of another type, so binding fails at
    // once on a mismatched layout.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mIvShopAvatar = Utils.findRequiredViewAsType(source, R.id.iv_shop_avatar, "field 'mIvShopAvatar'", CircleImageView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'mTvShopAddress'", TextView.class);
    target.mEtSumOfConsumption = Utils.findRequiredViewAsType(source, R.id.et_sum_of_consumption, "field 'mEtSumOfConsumption'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_mark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'et_mark'", EditText.class);
    target.mIvWechatPayCheckable = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay_checkable, "field 'mIvWechatPayCheckable'", ImageView.class);
    target.mIvAliPayCheckable = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay_checkable, "field 'mIvAliPayCheckable'", ImageView.class);
    target.mIvBankCheckable = Utils.findRequiredViewAsType(source, R.id.iv_bank_checkable, "field 'mIvBankCheckable'", ImageView.class);
    // The balance check image comes from id iv_balance, not an id ending in _checkable like the
    // other three.
    target.mIvBalanceCheckable = Utils.findRequiredViewAsType(source, R.id.iv_balance, "field 'mIvBalanceCheckable'", ImageView.class);
    // The close icons are both stored fields and click targets, so the view is found once, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_close_1, "field 'iv_close_1' and method 'onClick'");
    // castView checks the type separately because findRequiredView returns a plain View.
    target.iv_close_1 = Utils.castView(view, R.id.iv_close_1, "field 'iv_close_1'", ImageView.class);
    closeView1 = view;
    // Rapid repeat clicks are dropped, so a double tap does not call onClick twice in a row.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_2, "field 'iv_close_2' and method 'onClick'");
    target.iv_close_2 = Utils.castView(view, R.id.iv_close_2, "field 'iv_close_2'", ImageView.class);
    closeView2 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_3, "field 'iv_close_3' and method 'onClick'");
    target.iv_close_3 = Utils.castView(view, R.id.iv_close_3, "field 'iv_close_3'", ImageView.class);
    closeView3 = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Payment rows are click targets only; the activity keeps no field for them, just the check
    // images inside.
    view = Utils.findRequiredView(source, R.id.ll_bank, "method 'onClick'");
    bankView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onClick'");
    balanceView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The confirm button likewise has no field and is reached only through onClick.
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "method 'onClick'");
    confirmPayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "method 'onClick'");
    wechatPayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "method 'onClick'");
    aliPayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and nulling target first makes a second unbind throw before any field is touched.
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity no longer points at views from a layout being torn down.
    target.mTopBar = null;
    target.mIvShopAvatar = null;
    target.mTvShopName = null;
    target.mTvShopAddress = null;
    target.mEtSumOfConsumption = null;
    target.et_phone = null;
    target.et_mark = null;
    target.mIvWechatPayCheckable = null;
    target.mIvAliPayCheckable = null;
    target.mIvBankCheckable = null;
    target.mIvBalanceCheckable = null;
    target.iv_close_1 = null;
    target.iv_close_2 = null;
    target.iv_close_3 = null;

    // Each stored view drops its listener, whose anonymous class holds the activity; the view
    // field is then released too.
    closeView1.setOnClickListener(null);
    closeView1 = null;
    closeView2.setOnClickListener(null);
    closeView2 = null;
    closeView3.setOnClickListener(null);
    closeView3 = null;
    bankView.setOnClickListener(null);
    bankView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    // The last row's listener is removed like the rest, leaving no click routed to the old
    // activity.
    aliPayView.setOnClickListener(null);
    aliPayView = null;
  }
}
