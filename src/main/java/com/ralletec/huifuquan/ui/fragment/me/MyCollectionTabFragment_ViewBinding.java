/*
 * Wires MyCollectionTabFragment's tv_collected_shops view to its onClick, forwarding the clicked
 * view through a debouncing listener, and unbind undoes the wiring.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class MyCollectionTabFragment_ViewBinding implements Unbinder {
  private MyCollectionTabFragment target;

  private View collectedShopsView;

  @UiThread
  public MyCollectionTabFragment_ViewBinding(final MyCollectionTabFragment target, View source) {
    this.target = target;

    View view;
    // Throws if tv_collected_shops is missing from the layout passed in as source.
    view = Utils.findRequiredView(source, R.id.tv_collected_shops, "method 'onClick'");
    collectedShopsView = view;
    collectedShopsView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException. After that the listener
    // is cleared so the view no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    collectedShopsView.setOnClickListener(null);
    collectedShopsView = null;
  }
}
