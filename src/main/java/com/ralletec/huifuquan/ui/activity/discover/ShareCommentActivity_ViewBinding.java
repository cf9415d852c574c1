/*
 * Wires ShareCommentActivity's three view fields and its submit button to views under a given
 * layout root, and undoes that wiring on unbind. The single-argument constructor uses the window's
 * decor view as the root. Every lookup is required, so a missing view id fails at bind time rather
 * than leaving a null field.
 */
package com.ralletec.huifuquan.ui.activity.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.NoRecycleBinGridView;
import com.ralletec.huifuquan.view.TopBar;

public class ShareCommentActivity_ViewBinding implements Unbinder {
  private ShareCommentActivity target;

  private View viewSubmitShare;

  @UiThread
  public ShareCommentActivity_ViewBinding(ShareCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCommentActivity_ViewBinding(final ShareCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mGrid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'mGrid'", NoRecycleBinGridView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_share, "method 'onClick'");
    viewSubmitShare = view;
    // Debouncing drops extra taps that arrive before the first one is handled, so a quick double
    // tap does not call onClick twice.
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
    ShareCommentActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mGrid = null;
    target.mEtContent = null;

    // The listener is removed so the button no longer holds a reference back to the activity.
    viewSubmitShare.setOnClickListener(null);
    viewSubmitShare = null;
  }
}
