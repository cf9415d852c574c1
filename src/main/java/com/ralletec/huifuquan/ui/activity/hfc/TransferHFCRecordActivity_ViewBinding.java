/*
 * Binds TransferHFCRecordActivity's title text, its two tab headers and their two images, and
 * clears them on unbind; the activity sets its own click listeners.
 */
package com.ralletec.huifuquan.ui.activity.hfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class TransferHFCRecordActivity_ViewBinding implements Unbinder {
  private TransferHFCRecordActivity target;

  @UiThread
  public TransferHFCRecordActivity_ViewBinding(TransferHFCRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferHFCRecordActivity_ViewBinding(TransferHFCRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopBar'", TextView.class);
    target.lay_left = Utils.findRequiredViewAsType(source, R.id.lay_left, "field 'lay_left'", RelativeLayout.class);
    target.lay_right = Utils.findRequiredViewAsType(source, R.id.lay_right, "field 'lay_right'", RelativeLayout.class);
    target.iv_delta_1 = Utils.findRequiredViewAsType(source, R.id.iv_delta_1, "field 'iv_delta_1'", ImageView.class);
    target.iv_delta_2 = Utils.findRequiredViewAsType(source, R.id.iv_delta_2, "field 'iv_delta_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferHFCRecordActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.lay_left = null;
    target.lay_right = null;
    target.iv_delta_1 = null;
    target.iv_delta_2 = null;
  }
}
