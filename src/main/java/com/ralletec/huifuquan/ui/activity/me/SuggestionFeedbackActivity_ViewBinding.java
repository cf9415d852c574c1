/*
 * Connects SuggestionFeedbackActivity's title bar and content field by id and routes clicks on the
 * submit button to its onClick. The button is kept in submitView so unbind can detach the listener
 * later. unbind nulls the target first, so a second call throws.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class SuggestionFeedbackActivity_ViewBinding implements Unbinder {
  private SuggestionFeedbackActivity target;

  private View submitView;

  @UiThread
  public SuggestionFeedbackActivity_ViewBinding(SuggestionFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionFeedbackActivity_ViewBinding(final SuggestionFeedbackActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    View view;
    // The button is looked up without a type check because only its click listener is needed; a
    // missing id still throws, naming onClick.
    view = Utils.findRequiredView(source, R.id.btn_submit_feedback, "method 'onClick'");
    submitView = view;
    // The debouncing listener drops further clicks until the main thread has moved past the
    // current one, which keeps a quick double tap from starting two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtContent = null;

    // Removing the listener stops a later click from calling into the released activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
