/*
 * Binds PayProblemActivity's top bar and phone text view from a root view, and routes taps on the
 * phone view to the activity's onClick. There is no parent binding, so unbind only clears what
 * this constructor set, and a second call to it throws.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class PayProblemActivity_ViewBinding implements Unbinder {
    private PayProblemActivity target;

    private View phoneView;

    @UiThread
    public PayProblemActivity_ViewBinding(PayProblemActivity target) {
        // Using the decor view as the root means setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayProblemActivity_ViewBinding(final PayProblemActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        // tv_phone is both a field and a click target, so it is looked up once and then cast,
        // which keeps one reference for both uses.
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
        target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        phoneView = view;
        // The debouncing listener drops rapid repeat taps, so a burst of taps starts one
        // permission check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayProblemActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBar = null;
        target.tv_phone = null;

        // Detaching the listener stops the view from calling back into an activity whose bound
        // fields are now null.
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
