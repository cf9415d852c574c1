/*
 * Binds an AddWeekBusinessDayActivity's top bar and its seven weekday check boxes to the views in
 * its layout, and clears those references again on unbind. The one-argument constructor searches
 * the window's decor view, while the two-argument one searches any given root, so both fill the
 * same fields.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class AddWeekBusinessDayActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also uses it to tell whether the bindings are still live.
   */
  private AddWeekBusinessDayActivity target;

  @UiThread
  public AddWeekBusinessDayActivity_ViewBinding(AddWeekBusinessDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWeekBusinessDayActivity_ViewBinding(AddWeekBusinessDayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, naming
    // the quoted field in the message, so a layout missing any weekday box fails at bind time.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mCbMonday = Utils.findRequiredViewAsType(source, R.id.cb_monday, "field 'mCbMonday'", CheckBox.class);
    target.mCbTuesday = Utils.findRequiredViewAsType(source, R.id.cb_tuesday, "field 'mCbTuesday'", CheckBox.class);
    target.mCbWednesday = Utils.findRequiredViewAsType(source, R.id.cb_wednesday, "field 'mCbWednesday'", CheckBox.class);
    target.mCbThursday = Utils.findRequiredViewAsType(source, R.id.cb_thursday, "field 'mCbThursday'", CheckBox.class);
    target.mCbFriday = Utils.findRequiredViewAsType(source, R.id.cb_friday, "field 'mCbFriday'", CheckBox.class);
    target.mCbSaturday = Utils.findRequiredViewAsType(source, R.id.cb_saturday, "field 'mCbSaturday'", CheckBox.class);
    target.mCbSunday = Utils.findRequiredViewAsType(source, R.id.cb_sunday, "field 'mCbSunday'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWeekBusinessDayActivity target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mCbMonday = null;
    target.mCbTuesday = null;
    target.mCbWednesday = null;
    target.mCbThursday = null;
    target.mCbFriday = null;
    target.mCbSaturday = null;
    target.mCbSunday = null;
  }
}
