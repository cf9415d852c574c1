/*
 * Connects Apply4PromotionManagerActivity to its layout. It fills mTopBar and sends debounced taps
 * on the apply button to the no-argument onClick. The button is kept in applyView so that unbind
 * can remove its listener and clear the activity's top bar. A second unbind throws.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class Apply4PromotionManagerActivity_ViewBinding implements Unbinder {
  private Apply4PromotionManagerActivity target;

  private View applyView;

  @UiThread
  public Apply4PromotionManagerActivity_ViewBinding(Apply4PromotionManagerActivity target) {
    // Searches from the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Apply4PromotionManagerActivity_ViewBinding(final Apply4PromotionManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the top bar id is missing or the view is not a TopBar.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, matching onClick's empty parameter list.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Apply4PromotionManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    applyView.setOnClickListener(null);
    applyView = null;
  }
}
