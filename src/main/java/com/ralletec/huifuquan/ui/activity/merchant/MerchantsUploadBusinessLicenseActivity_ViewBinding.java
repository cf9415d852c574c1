/*
 * Connects MerchantsUploadBusinessLicenseActivity's view fields and its onClick handler to the
 * layout, and releases them in unbind. The pick-image text view is looked up once and used both as
 * the mTvAddBusinessLicense field and as a click source. The next-step view is only a click
 * source. Both listeners forward to the same target.onClick, which tells the two views apart by
 * id.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class MerchantsUploadBusinessLicenseActivity_ViewBinding implements Unbinder {
    private MerchantsUploadBusinessLicenseActivity target;

    private View nextStepView;
    private View pickImageView;

    @UiThread
    public MerchantsUploadBusinessLicenseActivity_ViewBinding(MerchantsUploadBusinessLicenseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchantsUploadBusinessLicenseActivity_ViewBinding(final MerchantsUploadBusinessLicenseActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mIvBusinessLicense = Utils.findRequiredViewAsType(source, R.id.iv_business_license, "field 'mIvBusinessLicense'", ImageView.class);
        // The description names both the field and the method, so an error for a missing id
        // reports both uses of this view.
        view = Utils.findRequiredView(source, R.id.tv_pick_business_license_image, "field 'mTvAddBusinessLicense' and method 'onClick'");
        // castView checks that the view already found is a TextView and throws with the field
        // description if it is not, so no second lookup is needed.
        target.mTvAddBusinessLicense = Utils.castView(view, R.id.tv_pick_business_license_image, "field 'mTvAddBusinessLicense'", TextView.class);
        pickImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
        nextStepView = view;
        // Debounced in the same way as the pick view, so a second click arriving before the first
        // has been dispatched is dropped.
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
        MerchantsUploadBusinessLicenseActivity target = this.target;
        // The target is cleared before anything else, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mIvBusinessLicense = null;
        target.mTvAddBusinessLicense = null;

        // Detaching the listeners drops the anonymous classes' hold on the activity, which they
        // capture through the final target parameter.
        pickImageView.setOnClickListener(null);
        pickImageView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
