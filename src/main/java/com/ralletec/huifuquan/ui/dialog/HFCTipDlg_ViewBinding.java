/*
 * ButterKnife binding for HFCTipDlg: binds tv_sure, routes its clicks to onSure, and on unbind
 * clears both.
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

public class HFCTipDlg_ViewBinding implements Unbinder {
    private HFCTipDlg target;

    /**
     * Kept so that unbind can remove the click listener after target is cleared.
     */
    private View sureView;

    @UiThread
    public HFCTipDlg_ViewBinding(HFCTipDlg target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onSure'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        sureView = view;
        // Debouncing drops further clicks until the current one is handled, so a quick double tap
        // calls onSure once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSure(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HFCTipDlg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_sure = null;

        // Removing the listener stops the view from holding the dialog through the anonymous
        // callback.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
