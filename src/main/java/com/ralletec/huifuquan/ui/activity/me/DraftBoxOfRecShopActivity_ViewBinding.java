/*
 * Wires DraftBoxOfRecShopActivity's top bar and RecyclerView. The constructor looks up both ids in
 * the source view and assigns the activity's fields; a missing or mistyped view makes the lookup
 * fail. unbind clears both fields once and rejects a repeated call.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class DraftBoxOfRecShopActivity_ViewBinding implements Unbinder {
  private DraftBoxOfRecShopActivity target;

  @UiThread
  public DraftBoxOfRecShopActivity_ViewBinding(DraftBoxOfRecShopActivity target) {
    // Without an explicit root, the whole window's view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftBoxOfRecShopActivity_ViewBinding(DraftBoxOfRecShopActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftBoxOfRecShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
