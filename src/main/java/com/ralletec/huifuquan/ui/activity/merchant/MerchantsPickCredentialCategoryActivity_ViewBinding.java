/*
 * Finds the top bar and the three category rows in the source view and assigns the bar to the
 * activity field. Each row's click is routed to the activity's onClick, which tells them apart by
 * view id. unbind clears the bar and removes the three listeners, and it may run only once.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MerchantsPickCredentialCategoryActivity_ViewBinding implements Unbinder {
  private MerchantsPickCredentialCategoryActivity target;

  /**
   * The rows have no fields in the activity, so they are held here only so that unbind can detach
   * their listeners.
   */
  private View view2131689800;

  private View view2131689801;

  private View view2131689802;

  @UiThread
  public MerchantsPickCredentialCategoryActivity_ViewBinding(
      MerchantsPickCredentialCategoryActivity target) {
    // The decor view is the search root, so this must be constructed after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantsPickCredentialCategoryActivity_ViewBinding(
      final MerchantsPickCredentialCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.tv_category_china, "method 'onClick'");
    view2131689800 = view;
    // Debouncing keeps a fast double tap from posting two IntEvents and calling finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category_gangao, "method 'onClick'");
    view2131689801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category_taiwan, "method 'onClick'");
    view2131689802 = view;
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
    MerchantsPickCredentialCategoryActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
  }
}
