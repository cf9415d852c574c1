/*
 * Connects MerchantsQrCodeActivity's view fields and click handler to its layout, and undoes that
 * in unbind. The one-argument constructor looks the views up in the activity's decor view. The
 * findRequired calls throw if an id is missing or has the wrong type, naming the field or method
 * in the message. Both top-bar buttons forward to target.onClick through debouncing listeners, and
 * the button views are kept so unbind can detach them.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class MerchantsQrCodeActivity_ViewBinding implements Unbinder {
    private MerchantsQrCodeActivity target;

    private View topbarBackView;
    private View topbarSaveView;

    @UiThread
    public MerchantsQrCodeActivity_ViewBinding(MerchantsQrCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchantsQrCodeActivity_ViewBinding(final MerchantsQrCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mIvMerchantQrCode = Utils.findRequiredViewAsType(source, R.id.iv_merchant_qr_code, "field 'mIvMerchantQrCode'", ImageView.class);
        target.mTopbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'mTopbarTitle'", TextView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.topbar_back, "method 'onClick'");
        topbarBackView = view;
        // DebouncingOnClickListener ignores a click that arrives before an earlier one on any
        // bound view has been dispatched, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.topbar_save, "method 'onClick'");
        topbarSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MerchantsQrCodeActivity target = this.target;
        // Clearing target first makes unbind single-use: a second call fails here instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvMerchantQrCode = null;
        target.mTopbarTitle = null;
        target.mLlContainer = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous classes, which capture target.
        topbarBackView.setOnClickListener(null);
        topbarBackView = null;
        topbarSaveView.setOnClickListener(null);
        topbarSaveView = null;
    }
}
