/*
 * Wires MyFansTabFragment's tv_my_fans view to its click method through a debouncing listener that
 * passes along the clicked view, and unbind removes it.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class MyFansTabFragment_ViewBinding implements Unbinder {
  private MyFansTabFragment target;

  private View myFansView;

  @UiThread
  public MyFansTabFragment_ViewBinding(final MyFansTabFragment target, View source) {
    this.target = target;

    View view;
    // Throws if tv_my_fans is missing from the layout; the message names the click method.
    view = Utils.findRequiredView(source, R.id.tv_my_fans, "method 'click'");
    myFansView = view;
    myFansView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the first unbind succeeds, because the second finds target null and throws. The
    // listener is then detached and the view reference dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    myFansView.setOnClickListener(null);
    myFansView = null;
  }
}
