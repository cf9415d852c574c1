/*
 * Binds the withdrawal password dialog's password view and amount text, and sends clicks on the
 * close icon and background container to its onClick through debounced listeners that drop repeat
 * taps arriving before the main thread's next pass. unbind clears the dialog's fields and both
 * listeners; calling it twice throws.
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

public class WithdrawInputPwdDlg_ViewBinding implements Unbinder {
    private WithdrawInputPwdDlg target;

    private View closeDlgView;
    private View containerView;

    @UiThread
    public WithdrawInputPwdDlg_ViewBinding(final WithdrawInputPwdDlg target, View source) {
        this.target = target;

        View view;
        // Fails at bind time, with the quoted field name in the message, if the view is missing or
        // is not a PasswordView.
        target.mPwdView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'mPwdView'", PasswordView.class);
        target.mTvWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'mTvWithdrawAmount'", TextView.class);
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
        // Kept in a local so the fields can be nulled after the binding is marked spent.
        WithdrawInputPwdDlg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPwdView = null;
        target.mTvWithdrawAmount = null;

        // Detaching the listeners drops the views' path back to the dialog.
        closeDlgView.setOnClickListener(null);
        closeDlgView = null;
        containerView.setOnClickListener(null);
        containerView = null;
    }
}
