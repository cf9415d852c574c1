/*
 * Connects AboutActivity to its layout: it looks up the top bar into mTopBar and attaches
 * debounced click listeners to the agreement, feedback and join-phone rows. Each listener forwards
 * the clicked view to target.onClick. The row views are kept in fields so that unbind can detach
 * their listeners and drop every reference to the activity. unbind may run only once.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View agreementView;
  private View feedbackView;
  private View joinPhoneView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, with the quoted description, if the id is missing or the view
    // has another type. A layout mistake therefore fails at bind time instead of later as a null.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onClick'");
    agreementView = view;
    // A debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_join_phone, "method 'onClick'");
    joinPhoneView = view;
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
    AboutActivity target = this.target;
    // A second unbind fails loudly instead of clearing views that no longer belong to an activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    // Removing the listeners lets the views let go of the anonymous listeners, which hold the
    // activity.
    agreementView.setOnClickListener(null);
    agreementView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    joinPhoneView.setOnClickListener(null);
    joinPhoneView = null;
  }
}
