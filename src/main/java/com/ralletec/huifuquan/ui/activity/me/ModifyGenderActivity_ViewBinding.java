/*
 * Binds ModifyGenderActivity's top bar, radio buttons and radio group to their layout ids and
 * sends debounced clicks on tv_submit to onClick. unbind nulls those fields and removes the click
 * listener, and it throws if called twice. The one-argument constructor searches the activity
 * window's decor view, so the layout must already be set.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class ModifyGenderActivity_ViewBinding implements Unbinder {
  private ModifyGenderActivity target;

  /**
   * Held only so unbind can detach the listener from the submit view, which has no field in the
   * activity.
   */
  private View submitView;

  @UiThread
  public ModifyGenderActivity_ViewBinding(ModifyGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGenderActivity_ViewBinding(final ModifyGenderActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mRbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
    target.mRbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
    target.mRgGender = Utils.findRequiredViewAsType(source, R.id.rg_gender, "field 'mRgGender'", RadioGroup.class);
    // Looked up untyped because it is used only as a click source; the description string names
    // the method for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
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
    ModifyGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRbMale = null;
    target.mRbFemale = null;
    target.mRgGender = null;

    // Removing the listener drops the reference the view held to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
