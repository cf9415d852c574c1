/*
 * Butter Knife binding that assigns the recycler_view view to CardFragment.mRecyclerView and
 * clears it again when unbinding. The lookup throws if that id is absent from the view or the view
 * is not a RecyclerView.
 */
package com.ralletec.huifuquan.ui.fragment.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class CardFragment_ViewBinding implements Unbinder {
  private CardFragment target;

  @UiThread
  public CardFragment_ViewBinding(CardFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardFragment target = this.target;
    // unbind works once: it nulls target first, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
