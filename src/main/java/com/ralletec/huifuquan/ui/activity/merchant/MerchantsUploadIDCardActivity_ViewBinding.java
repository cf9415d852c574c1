/*
 * Finds the activity's top bar and two image views, and connects the three buttons to the
 * activity's onClick. unbind reverses every step and may run only once.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MerchantsUploadIDCardActivity_ViewBinding implements Unbinder {
  private MerchantsUploadIDCardActivity target;

  private View viewNextStep;

  private View viewAddIdCardFront;

  private View viewAddIdCardBack;

  @UiThread
  public MerchantsUploadIDCardActivity_ViewBinding(MerchantsUploadIDCardActivity target) {
    // Uses the window's decor view as the root, so every ID is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantsUploadIDCardActivity_ViewBinding(final MerchantsUploadIDCardActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has another type; the text
    // names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mIvIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'mIvIdCardFront'", ImageView.class);
    target.mIvIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'mIvIdCardBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
    viewNextStep = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_id_card_front, "method 'onClick'");
    viewAddIdCardFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_id_card_back, "method 'onClick'");
    viewAddIdCardBack = view;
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
    MerchantsUploadIDCardActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvIdCardFront = null;
    target.mIvIdCardBack = null;
    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewAddIdCardFront.setOnClickListener(null);
    viewAddIdCardFront = null;
    viewAddIdCardBack.setOnClickListener(null);
    viewAddIdCardBack = null;
  }
}
