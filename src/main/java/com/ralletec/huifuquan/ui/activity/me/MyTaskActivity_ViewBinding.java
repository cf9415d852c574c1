/*
 * Binds the task menu's top bar and routes clicks on its two text entries to the activity's shared
 * onClick. Each listener passes the tapped view, so the handler can switch on its id. Both entry
 * views are kept in fields only so unbind can remove their listeners.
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

public class MyTaskActivity_ViewBinding implements Unbinder {
  private MyTaskActivity target;

  private View viewAllTasks;
  private View viewDraftBox;

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskActivity_ViewBinding(final MyTaskActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    view = Utils.findRequiredView(source, R.id.tv_all_tasks, "method 'onClick'");
    viewAllTasks = view;
    // The listener calls the target captured from the constructor parameter, not the field. It
    // still reaches the activity after unbind clears the field, so unbind must also clear the
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_draft_box, "method 'onClick'");
    viewDraftBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;

    viewAllTasks.setOnClickListener(null);
    viewAllTasks = null;
    viewDraftBox.setOnClickListener(null);
    viewDraftBox = null;
  }
}
