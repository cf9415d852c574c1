/*
 * Wires MyAttentionTabFragment's one clickable view to its no-argument onClick through a
 * debouncing listener, and unbind detaches it again.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class MyAttentionTabFragment_ViewBinding implements Unbinder {
  private MyAttentionTabFragment target;

  private View attentionDarenView;

  @UiThread
  public MyAttentionTabFragment_ViewBinding(final MyAttentionTabFragment target, View source) {
    this.target = target;

    View view;
    // Throws if tv_attention_daren is absent from the inflated layout; the message names the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.tv_attention_daren, "method 'onClick'");
    attentionDarenView = view;
    attentionDarenView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once: a second call finds target null and throws IllegalStateException. The
    // listener is then removed so the view stops referencing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    attentionDarenView.setOnClickListener(null);
    attentionDarenView = null;
  }
}
