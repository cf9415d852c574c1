/*
 * Assigns the four bound view fields of SubclassificationActivity to views found by id under a
 * root view, and sets them to null on unbind; the single-argument constructor uses the window's
 * decor view as that root.
 */
package com.ralletec.huifuquan.ui.activity.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class SubclassificationActivity_ViewBinding implements Unbinder {
  private SubclassificationActivity target;

  @UiThread
  public SubclassificationActivity_ViewBinding(SubclassificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubclassificationActivity_ViewBinding(SubclassificationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming its field if the id is absent or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.lay_back = Utils.findRequiredViewAsType(source, R.id.lay_close, "field 'lay_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubclassificationActivity target = this.target;
    // Calling unbind twice throws; target is cleared first so that the binding no longer refers to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mRefreshView = null;
    target.edt_search = null;
    target.lay_back = null;
  }
}
