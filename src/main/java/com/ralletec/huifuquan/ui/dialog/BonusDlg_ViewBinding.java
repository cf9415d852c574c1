/*
 * Fills the bonus dialog's avatar, name and amount fields from the layout and routes clicks on
 * four views to its single onClick: decrease, add, confirm and close. Each listener is a
 * DebouncingOnClickListener, so rapid repeated taps on a button are filtered. unbind nulls the
 * three fields, removes all four listeners and clears the stored views, and it refuses to run
 * twice.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class BonusDlg_ViewBinding implements Unbinder {
  private BonusDlg target;

  private View decreaseView;

  private View closeView;

  private View addView;

  private View bonusView;

  @UiThread
  public BonusDlg_ViewBinding(final BonusDlg target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvBonusName = Utils.findRequiredViewAsType(source, R.id.tv_bonus_name, "field 'mTvBonusName'", TextView.class);
    target.mEtBonusAmount = Utils.findRequiredViewAsType(source, R.id.et_bonus_amount, "field 'mEtBonusAmount'", EditText.class);
    // The four click targets have no fields on the dialog, so only this class holds them, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_decrease, "method 'onClick'");
    decreaseView = view;
    // Every listener forwards to the same onClick, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bonus, "method 'onClick'");
    bonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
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
    BonusDlg target = this.target;
    // A cleared target marks the bindings as already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvBonusName = null;
    target.mEtBonusAmount = null;

    // Removing each listener keeps the buttons from calling the dialog after unbind.
    decreaseView.setOnClickListener(null);
    decreaseView = null;
    addView.setOnClickListener(null);
    addView = null;
    bonusView.setOnClickListener(null);
    bonusView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
