/*
 * Looks up the recycler view and refresh layout of a HotShopFragment by id when constructed, and
 * stores them in its fields. unbind nulls those fields and the target; after that, any further
 * unbind throws.
 */
package com.ralletec.huifuquan.ui.fragment.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class HotShopFragment_ViewBinding implements Unbinder {
  private HotShopFragment target;

  @UiThread
  public HotShopFragment_ViewBinding(HotShopFragment target, View source) {
    this.target = target;

    // Throws if source lacks the id or holds a view of another type, naming the field, so a
    // mismatched layout fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshView = null;
  }
}
