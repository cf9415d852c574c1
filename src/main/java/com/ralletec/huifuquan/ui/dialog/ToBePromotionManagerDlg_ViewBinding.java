/*
 * Connects the promotion-manager dialog's close icon and my-QR-code button to its onClick, through
 * Butter Knife's debouncing listener so repeat taps arriving before the main thread's next pass
 * are dropped. unbind must be called once the view is gone; it clears the listeners and the dialog
 * reference.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class ToBePromotionManagerDlg_ViewBinding implements Unbinder {
    private ToBePromotionManagerDlg target;

    private View closeDlgView;
    private View myQrCodeView;

    @UiThread
    public ToBePromotionManagerDlg_ViewBinding(final ToBePromotionManagerDlg target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the quoted text names the binding in the error.
        view = Utils.findRequiredView(source, R.id.iv_close_dlg, "method 'onClick'");
        closeDlgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2_my_qrcode, "method 'onClick'");
        myQrCodeView = view;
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
        // A second unbind throws, so the owner must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        closeDlgView.setOnClickListener(null);
        closeDlgView = null;
        myQrCodeView.setOnClickListener(null);
        myQrCodeView = null;
    }
}
