/*
 * Binds PickCredentialCategoryActivity: it assigns mTopBar and sends clicks on the two category
 * text views to the activity's onClick. The two views are kept in fields so unbind can remove
 * their listeners later. unbind works once and throws on any later call.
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

public class PickCredentialCategoryActivity_ViewBinding implements Unbinder {
  private PickCredentialCategoryActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View gangaoView;
  private View taiwanView;

  @UiThread
  public PickCredentialCategoryActivity_ViewBinding(PickCredentialCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickCredentialCategoryActivity_ViewBinding(final PickCredentialCategoryActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    View view;
    // Throws if tv_category_gangao is missing; the quoted text names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_category_gangao, "method 'onClick'");
    gangaoView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not post two events or call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Reuses the local view variable for the second text view, with its own stored reference and
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_category_taiwan, "method 'onClick'");
    taiwanView = view;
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
    PickCredentialCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    // Removing the listeners stops late clicks from calling onClick on an activity whose bindings
    // were cleared.
    gangaoView.setOnClickListener(null);
    gangaoView = null;
    taiwanView.setOnClickListener(null);
    taiwanView = null;
  }
}
