/*
 * Connects BindBankCardActivity's five view fields to views in its layout and routes
 * confirm-button taps to the activity's onClick; unbind undoes both. The one-argument constructor
 * searches the activity window's decor view, and the two-argument one searches any given root.
 * Each lookup is required, so a missing id or a view of another type fails while binding instead
 * of leaving a null field. unbind clears the target reference first, so calling it a second time
 * throws IllegalStateException.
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

public class BindBankCardActivity_ViewBinding implements Unbinder {
    private BindBankCardActivity target;

    /**
     * Kept so unbind can take off the click listener it set.
     */
    private View confirmBindView;

    @UiThread
    public BindBankCardActivity_ViewBinding(BindBankCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
        target.mEtBankCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_no, "field 'mEtBankCardNo'", EditText.class);
        target.mEtWithdrawPwd = Utils.findRequiredViewAsType(source, R.id.et_withdraw_pwd, "field 'mEtWithdrawPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_bind, "method 'onClick'");
        confirmBindView = view;
        // The debouncing listener filters taps that arrive in quick succession, which keeps a
        // double tap from starting two bind requests.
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
        BindBankCardActivity target = this.target;
        // Guards against a second unbind after the fields have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEtIdCard = null;
        target.mEtRealName = null;
        target.mEtBankCardNo = null;
        target.mEtWithdrawPwd = null;

        // Removing the listener drops the button's hold on the captured target activity.
        confirmBindView.setOnClickListener(null);
        confirmBindView = null;
    }
}
