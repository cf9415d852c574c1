/*
 * Binds GuideFragment3's two image fields and sends clicks on the register button to its onClick
 * method. unbind clears the fields and also detaches the click listener.
 */
package com.ralletec.huifuquan.ui.fragment.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class GuideFragment3_ViewBinding implements Unbinder {
  private GuideFragment3 target;

  /**
   * Kept so unbind can remove the click listener from the same button view.
   */
  private View btn2RegView;

  @UiThread
  public GuideFragment3_ViewBinding(final GuideFragment3 target, View source) {
    this.target = target;

    View view;
    target.mIvGuidePic = Utils.findRequiredViewAsType(source, R.id.iv_guide_pic, "field 'mIvGuidePic'", ImageView.class);
    // The button is looked up once and then cast, so the same view object backs both the field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_2_reg, "field 'mBtn2Reg' and method 'onClick'");
    target.mBtn2Reg = Utils.castView(view, R.id.btn_2_reg, "field 'mBtn2Reg'", ImageView.class);
    btn2RegView = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGuidePic = null;
    target.mBtn2Reg = null;

    // Removing the listener releases the listener's reference to the fragment.
    btn2RegView.setOnClickListener(null);
    btn2RegView = null;
  }
}
