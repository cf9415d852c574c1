/*
 * Looks up the category picker's top bar and its two lists by id and stores them in the activity's
 * fields. It fails if a view is missing or has the wrong type. unbind nulls the fields again and
 * throws if called twice.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class PickMerchantCategoryActivity_ViewBinding implements Unbinder {
  private PickMerchantCategoryActivity target;

  @UiThread
  public PickMerchantCategoryActivity_ViewBinding(PickMerchantCategoryActivity target) {
    // Searches from the window's decor view, so it must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickMerchantCategoryActivity_ViewBinding(PickMerchantCategoryActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'mRvCatalog'", RecyclerView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickMerchantCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRvCatalog = null;
    target.mRvContent = null;
  }
}
