/*
 * Binds the transfer password dialog's password view, amount, name and phone fields, and routes
 * clicks on the close icon and the background container to its onClick through debounced
 * listeners. Each required view throws at bind time if missing or of the wrong type. unbind
 * reverses all of this and may run only once.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.PasswordView;

public class TransferInputPwdDlg_ViewBinding implements Unbinder {
    private TransferInputPwdDlg target;

    private View closeDlgView;
    private View containerView;

    @UiThread
    public TransferInputPwdDlg_ViewBinding(final TransferInputPwdDlg target, View source) {
        this.target = target;

        View view;
        // The quoted field names appear only in the error thrown when the view is missing or has
        // another type.
        target.mPwdView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'mPwdView'", PasswordView.class);
        target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_dlg, "method 'onClick'");
        closeDlgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_container, "method 'onClick'");
        containerView = view;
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
        // Copied locally so the dialog's fields can still be cleared after this.target is nulled,
        // which marks the binding as spent.
        TransferInputPwdDlg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPwdView = null;
        target.et_amount = null;
        target.tv_name = null;
        target.tv_phone = null;

        // Removing the listeners stops the views from holding the dialog through the anonymous
        // classes.
        closeDlgView.setOnClickListener(null);
        closeDlgView = null;
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
