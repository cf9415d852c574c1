/*
 * Binds DoTransferHFCActivity's view fields to the views in its layout and routes clicks on the
 * two clear icons and the confirm button to its OnClick method. The constructor looks up every
 * view, failing if one is missing or of the wrong type, and keeps the clickable views so that
 * unbind can detach their listeners. unbind clears the activity's fields and those listeners, and
 * it can run only once.
 */
package com.ralletec.huifuquan.ui.activity.hfc;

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
import com.ralletec.huifuquan.view.TopBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoTransferHFCActivity_ViewBinding implements Unbinder {
  private DoTransferHFCActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the confirm button has no field in the
   * activity.
   */
  private View viewIvClose1;

  private View viewIvClose2;

  private View viewBtnConfirmTransfer;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  @UiThread
  public DoTransferHFCActivity_ViewBinding(DoTransferHFCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoTransferHFCActivity_ViewBinding(final DoTransferHFCActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.civ_img = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.et_mark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'et_mark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close_1, "field 'iv_close_1' and method 'OnClick'");
    target.iv_close_1 = Utils.castView(view, R.id.iv_close_1, "field 'iv_close_1'", ImageView.class);
    viewIvClose1 = view;
    // The DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // released, then passes the view to OnClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_2, "field 'iv_close_2' and method 'OnClick'");
    target.iv_close_2 = Utils.castView(view, R.id.iv_close_2, "field 'iv_close_2'", ImageView.class);
    viewIvClose2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Only a listener is attached here, since the activity holds no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_confirm_transfer, "method 'OnClick'");
    viewBtnConfirmTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoTransferHFCActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.civ_img = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.et_amount = null;
    target.et_mark = null;
    target.iv_close_1 = null;
    target.iv_close_2 = null;

    // Listeners are removed so the views no longer call into the activity.
    viewIvClose1.setOnClickListener(null);
    viewIvClose1 = null;
    viewIvClose2.setOnClickListener(null);
    viewIvClose2 = null;
    viewBtnConfirmTransfer.setOnClickListener(null);
    viewBtnConfirmTransfer = null;
  }
}
