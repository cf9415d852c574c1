/*
 * Assigns GuideFragment1's two image fields from the inflated guide layout when constructed, and
 * sets them back to null on unbind.
 */
package com.ralletec.huifuquan.ui.fragment.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class GuideFragment1_ViewBinding implements Unbinder {
  private GuideFragment1 target;

  @UiThread
  public GuideFragment1_ViewBinding(GuideFragment1 target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view found is not an
    // ImageView, so the layout must contain both ids.
    target.mIvGuidePic = Utils.findRequiredViewAsType(source, R.id.iv_guide_pic, "field 'mIvGuidePic'", ImageView.class);
    target.mBtn2Reg = Utils.findRequiredViewAsType(source, R.id.btn_2_reg, "field 'mBtn2Reg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment1 target = this.target;
    // Because target is set to null on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGuidePic = null;
    target.mBtn2Reg = null;
  }
}
