/*
 * Binds AddBusinessTimeActivity's layout into its fields and routes clicks on three views (weekday
 * row, time row, confirm button) to its onClick through debouncing listeners. The time row serves
 * as both the mLlBusinessTime field and a click source, so it is looked up once and then cast.
 * unbind clears every field and listener, and throws if it is called twice.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class AddBusinessTimeActivity_ViewBinding implements Unbinder {
  private AddBusinessTimeActivity target;

  private View viewWeekBusinessDay;

  private View viewBusinessTime;

  private View viewSure;

  @UiThread
  public AddBusinessTimeActivity_ViewBinding(AddBusinessTimeActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBusinessTimeActivity_ViewBinding(final AddBusinessTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mTvWeekBusinessDay = Utils.findRequiredViewAsType(source, R.id.tv_week_business_day, "field 'mTvWeekBusinessDay'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_all_time, "field 'mSwitch'", Switch.class);
    target.mTvBusinessTime = Utils.findRequiredViewAsType(source, R.id.tv_business_time, "field 'mTvBusinessTime'", TextView.class);
    // A single lookup serves both the field and the click binding. castView throws if the view is
    // not a LinearLayout, and the description text names both uses.
    view = Utils.findRequiredView(source, R.id.ll_business_time, "field 'mLlBusinessTime' and method 'onClick'");
    target.mLlBusinessTime = Utils.castView(view, R.id.ll_business_time, "field 'mLlBusinessTime'", LinearLayout.class);
    viewBusinessTime = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap cannot open two picker
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_week_business_day, "method 'onClick'");
    viewWeekBusinessDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewSure = view;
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
    AddBusinessTimeActivity target = this.target;
    // Nulling target before clearing anything makes a second unbind fail fast instead of touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTvWeekBusinessDay = null;
    target.mSwitch = null;
    target.mTvBusinessTime = null;
    target.mLlBusinessTime = null;

    // Each stored view has its listener removed, so it no longer holds an anonymous class that
    // references the activity.
    viewBusinessTime.setOnClickListener(null);
    viewBusinessTime = null;
    viewWeekBusinessDay.setOnClickListener(null);
    viewWeekBusinessDay = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
