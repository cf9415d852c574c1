/*
 * Assigns the seven bound view fields of CategoryShopListActivity to views found by id under a
 * root view, and sets them back to null on unbind. The single-argument constructor uses the
 * window's decor view as that root. Each lookup requires the view to exist with the declared type.
 */
package com.ralletec.huifuquan.ui.activity.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class CategoryShopListActivity_ViewBinding implements Unbinder {
  private CategoryShopListActivity target;

  @UiThread
  public CategoryShopListActivity_ViewBinding(CategoryShopListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryShopListActivity_ViewBinding(CategoryShopListActivity target, View source) {
    this.target = target;

    // A lookup fails with an error that names the field if the id is missing or the view has
    // another type, so layout and field types must agree.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", LinearLayout.class);
    target.mFabReturnTop = Utils.findRequiredViewAsType(source, R.id.fab_return_top, "field 'mFabReturnTop'", ImageView.class);
    target.tv_subject_name = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tv_subject_name'", TextView.class);
    target.laySearch = Utils.findRequiredViewAsType(source, R.id.ll_search_bar_view, "field 'laySearch'", LinearLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryShopListActivity target = this.target;
    // A second unbind throws. Clearing target first leaves the binding holding no reference to the
    // activity, and the view fields are then released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
    target.iv_close = null;
    target.mFabReturnTop = null;
    target.tv_subject_name = null;
    target.laySearch = null;
    target.edt_search = null;
  }
}
