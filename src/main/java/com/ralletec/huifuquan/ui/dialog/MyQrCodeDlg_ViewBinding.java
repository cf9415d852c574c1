/*
 * Connects MyQrCodeDlg to its layout. The constructor finds the QR image view and puts a debounced
 * click listener on the close icon that calls onClick. unbind clears both so the dialog no longer
 * holds views. A second unbind throws, because the target has already been cleared.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class MyQrCodeDlg_ViewBinding implements Unbinder {
  private MyQrCodeDlg target;

  /**
   * Kept only so unbind can detach the close listener.
   */
  private View closeView;

  @UiThread
  public MyQrCodeDlg_ViewBinding(final MyQrCodeDlg target, View source) {
    this.target = target;

    View view;
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MyQrCodeDlg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrCode = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
