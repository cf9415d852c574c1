/*
 * Binds the credential picker. It stores the top bar in the activity and attaches a debouncing
 * listener to each of the three category rows. Every listener calls the activity's onClick with
 * the clicked view, so the view id selects the category. The one-argument constructor needs the
 * content view already set, since it searches the window's decor view. unbind clears the field and
 * the listeners, and throws if called twice.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class ChangeBankCardPickCredentialCategoryActivity_ViewBinding implements Unbinder {
  private ChangeBankCardPickCredentialCategoryActivity target;

  /**
   * Kept, with the two fields below, only so unbind can detach the listeners; the activity has no
   * fields for these rows.
   */
  private View chinaView;

  private View gangaoView;

  private View taiwanView;

  @UiThread
  public ChangeBankCardPickCredentialCategoryActivity_ViewBinding(
      ChangeBankCardPickCredentialCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBankCardPickCredentialCategoryActivity_ViewBinding(
      final ChangeBankCardPickCredentialCategoryActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_category_china, "method 'onClick'");
    chinaView = view;
    // Debouncing stops a quick double tap from running onClick twice, which would post two
    // category events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category_gangao, "method 'onClick'");
    gangaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category_taiwan, "method 'onClick'");
    taiwanView = view;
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
    ChangeBankCardPickCredentialCategoryActivity target = this.target;
    // target is nulled before the clearing, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    chinaView.setOnClickListener(null);
    chinaView = null;
    gangaoView.setOnClickListener(null);
    gangaoView = null;
    taiwanView.setOnClickListener(null);
    taiwanView = null;
  }
}
