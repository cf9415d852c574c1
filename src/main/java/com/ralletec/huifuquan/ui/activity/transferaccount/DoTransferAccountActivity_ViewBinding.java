/*
 * Wires DoTransferAccountActivity's @BindView fields and its @OnClick handler to the views of its
 * layout, and undoes that in unbind. Each field is looked up by id and cast to its declared type;
 * the two clear icons and the confirm button each get a debouncing listener that forwards the
 * click to OnClick. Those three views are kept here so unbind can remove their listeners after it
 * nulls the activity's fields, and unbind can run only once.
 */
package com.ralletec.huifuquan.ui.activity.transferaccount;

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

public class DoTransferAccountActivity_ViewBinding implements Unbinder {
  private DoTransferAccountActivity target;

  private View viewIvClose1;

  private View viewIvClose2;

  private View viewBtnConfirmTransfer;

  @UiThread
  public DoTransferAccountActivity_ViewBinding(DoTransferAccountActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoTransferAccountActivity_ViewBinding(final DoTransferAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
    target.civ_img = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    target.et_mark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'et_mark'", EditText.class);
    // findRequiredView fails with this description in its message when the id is missing; the view
    // is cast separately because it serves both a field and a click handler.
    view = Utils.findRequiredView(source, R.id.iv_close_1, "field 'iv_close_1' and method 'OnClick'");
    target.iv_close_1 = Utils.castView(view, R.id.iv_close_1, "field 'iv_close_1'", ImageView.class);
    viewIvClose1 = view;
    // The debouncing listener ignores further clicks on any such listener until a re-enable posted
    // to the main thread has run, so near-simultaneous taps reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_2, "field 'iv_close_2' and method 'OnClick'");
    target.iv_close_2 = Utils.castView(view, R.id.iv_close_2, "field 'iv_close_2'", ImageView.class);
    viewIvClose2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The confirm button has no field, only the click route into OnClick.
    view = Utils.findRequiredView(source, R.id.btn_confirm_transfer, "method 'OnClick'");
    viewBtnConfirmTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoTransferAccountActivity target = this.target;
    // A second unbind throws instead of doing nothing.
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

    // Removing the listeners means these views no longer call into the activity after unbind.
    viewIvClose1.setOnClickListener(null);
    viewIvClose1 = null;
    viewIvClose2.setOnClickListener(null);
    viewIvClose2 = null;
    viewBtnConfirmTransfer.setOnClickListener(null);
    viewBtnConfirmTransfer = null;
  }
}
