/*
 * Connects InterestsActivity's view fields and its save click to views found by id under a root
 * view, and disconnects them again in unbind.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class InterestsActivity_ViewBinding implements Unbinder {
  private InterestsActivity target;

  private View saveView;

  @UiThread
  public InterestsActivity_ViewBinding(InterestsActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterestsActivity_ViewBinding(final InterestsActivity target, View source) {
    this.target = target;

    target.mTopBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTagInterests = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tag_interests, "field 'mTagInterests'", TagFlowLayout.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
    // The debouncing listener ignores further clicks until the main thread's next cycle, so a fast
    // double tap does not start two saves.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestsActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTagInterests = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
