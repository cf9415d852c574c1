/*
 * Wires EditDraftActivity's views. The constructor assigns the top bar and three EditText fields
 * from the source view and routes clicks on the upload view to the activity's onClick. The upload
 * view is kept in a field so unbind can detach its listener; unbind then clears every bound
 * reference and throws if called again.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class EditDraftActivity_ViewBinding implements Unbinder {
  private EditDraftActivity target;

  private View uploadView;

  @UiThread
  public EditDraftActivity_ViewBinding(EditDraftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDraftActivity_ViewBinding(final EditDraftActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEtDesc'", EditText.class);
    target.mEtExp = Utils.findRequiredViewAsType(source, R.id.et_exp, "field 'mEtExp'", EditText.class);
    uploadView = Utils.findRequiredView(source, R.id.tv_upload_2_cloud, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that arrives too soon after another, which guards
    // the upload against rapid repeat taps.
    uploadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDraftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtTitle = null;
    target.mEtDesc = null;
    target.mEtExp = null;

    // Removing the listener stops a later click from calling into the released activity.
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
