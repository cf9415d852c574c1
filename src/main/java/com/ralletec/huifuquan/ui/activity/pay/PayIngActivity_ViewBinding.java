/*
 * Binds PayIngActivity's top bar and three text views from a root view, and wires the share-shop
 * button to the activity's onClick, after the parent binding has handled PaySuccessActivity's
 * part. unbind reverses this once: it clears the fields and the listener, then lets the parent
 * clear its own, and a second call throws.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class PayIngActivity_ViewBinding extends PaySuccessActivity_ViewBinding {
    private PayIngActivity target;

    private View shareShopView;

    @UiThread
    public PayIngActivity_ViewBinding(PayIngActivity target) {
        // The window's decor view is the search root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayIngActivity_ViewBinding(final PayIngActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is absent from the
        // layout.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mTvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'mTvPayAmount'", TextView.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mTvPayMode = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode, "field 'mTvPayMode'", TextView.class);
        // The view is kept so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_share_shop, "method 'onClick'");
        shareShopView = view;
        // The debouncing listener drops rapid repeat taps, so a burst of taps yields one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PayIngActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBar = null;
        target.mTvPayAmount = null;
        target.mTvShopName = null;
        target.mTvPayMode = null;

        shareShopView.setOnClickListener(null);
        shareShopView = null;

        // Parent bindings are cleared last, after this class's own.
        super.unbind();
    }
}
