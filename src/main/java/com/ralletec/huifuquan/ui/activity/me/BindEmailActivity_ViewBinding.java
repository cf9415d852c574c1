/*
 * Connects BindEmailActivity's title bar and email field to their layout views and routes
 * confirm-button taps to its onClick; unbind reverses this. Lookups are required, so a missing id
 * or a view of another type fails at binding time. The one-argument form searches the window's
 * decor view.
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

public class BindEmailActivity_ViewBinding implements Unbinder {
    private BindEmailActivity target;

    /**
     * Held so unbind can remove the listener set on it.
     */
    private View confirmBindView;

    @UiThread
    public BindEmailActivity_ViewBinding(BindEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_bind, "method 'onClick'");
        confirmBindView = view;
        // Debouncing filters rapid repeat taps, so one press does not send two requests.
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
        BindEmailActivity target = this.target;
        // A second unbind throws here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mEtEmail = null;

        // Clearing the listener stops the button from keeping the activity reachable.
        confirmBindView.setOnClickListener(null);
        confirmBindView = null;
    }
}
