/*
 * Connects UploadGatIDCardActivity to its layout by looking up each annotated view by id and
 * casting it into the activity's field. It also attaches debounced click listeners that forward
 * all three button taps to the activity's single onClick, which switches on the view id. unbind
 * reverses all of this and may be called only once.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class UploadGatIDCardActivity_ViewBinding implements Unbinder {
  private UploadGatIDCardActivity target;

  /**
   * Kept so unbind can detach the listener from the front add button; view2131690001 and
   * view2131689708 do the same for the back add and next-step buttons.
   */
  private View view2131689999;

  private View view2131690001;

  private View view2131689708;

  @UiThread
  public UploadGatIDCardActivity_ViewBinding(UploadGatIDCardActivity target) {
    // With no explicit root, views are searched from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadGatIDCardActivity_ViewBinding(final UploadGatIDCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mIvGatIdCardFront = Utils.findRequiredViewAsType(source, R.id.iv_gat_id_card_front, "field 'mIvGatIdCardFront'", ImageView.class);
    // findRequiredView throws when the id is missing from the layout, putting the quoted
    // description in the message.
    view = Utils.findRequiredView(source, R.id.tv_add_gat_id_card_front, "field 'mTvAddGatIdCardFront' and method 'onClick'");
    target.mTvAddGatIdCardFront = Utils.castView(view, R.id.tv_add_gat_id_card_front, "field 'mTvAddGatIdCardFront'", TextView.class);
    view2131689999 = view;
    // DebouncingOnClickListener ignores further taps until the main thread re-enables clicks, so a
    // quick double tap opens the album only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvGatIdCardBack = Utils.findRequiredViewAsType(source, R.id.iv_gat_id_card_back, "field 'mIvGatIdCardBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_gat_id_card_back, "field 'mTvAddGatIdCardBack' and method 'onClick'");
    target.mTvAddGatIdCardBack = Utils.castView(view, R.id.tv_add_gat_id_card_back, "field 'mTvAddGatIdCardBack'", TextView.class);
    view2131690001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'mTvNextStep' and method 'onClick'");
    target.mTvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'mTvNextStep'", TextView.class);
    view2131689708 = view;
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
    UploadGatIDCardActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mIvGatIdCardFront = null;
    target.mTvAddGatIdCardFront = null;
    target.mIvGatIdCardBack = null;
    target.mTvAddGatIdCardBack = null;
    target.mTvNextStep = null;

    // Removing the listeners drops their references to the activity.
    view2131689999.setOnClickListener(null);
    view2131689999 = null;
    view2131690001.setOnClickListener(null);
    view2131690001 = null;
    view2131689708.setOnClickListener(null);
    view2131689708 = null;
  }
}
