/*
 * Connects the fragment's four clickable views to its onClick method and undoes that wiring on
 * unbind. The constructor looks up each view by id, keeps it in a field, and installs a listener
 * that passes the clicked view to the target. unbind clears the listeners and every reference, and
 * can succeed only once.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class MyShopsTabFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is how a second unbind is detected.
   */
  private MyShopsTabFragment target;

  private View newRecommendView;
  private View allRecommendView;
  private View auditingView;
  private View draftBoxView;

  @UiThread
  public MyShopsTabFragment_ViewBinding(final MyShopsTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout, and the description
    // names the onClick method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_new_recommend, "method 'onClick'");
    newRecommendView = view;
    // The debouncing listener ignores clicks that follow one already being handled until the main
    // thread has moved on, so one tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_recommend, "method 'onClick'");
    allRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auditing, "method 'onClick'");
    auditingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draft_box, "method 'onClick'");
    draftBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here rather than touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners means the views no longer hold objects that reach the fragment after
    // unbinding.
    newRecommendView.setOnClickListener(null);
    newRecommendView = null;
    allRecommendView.setOnClickListener(null);
    allRecommendView = null;
    auditingView.setOnClickListener(null);
    auditingView = null;
    draftBoxView.setOnClickListener(null);
    draftBoxView = null;
  }
}
