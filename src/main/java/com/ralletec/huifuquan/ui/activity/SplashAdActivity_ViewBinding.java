/*
 * Binds SplashAdActivity's ad image and skip label to its fields, and routes clicks on both to its
 * onClick through debouncing listeners. The views are kept here so unbind can detach those
 * listeners and clear the target's fields. Calling unbind a second time throws.
 */
package com.ralletec.huifuquan.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class SplashAdActivity_ViewBinding implements Unbinder
{
    private SplashAdActivity target;

    private View ivAdImageView;
    private View tvSkipView;

    @UiThread
    public SplashAdActivity_ViewBinding(SplashAdActivity target)
    {
        // Uses the window's decor view as the root in which both ids are looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashAdActivity_ViewBinding(final SplashAdActivity target, View source)
    {
        this.target = target;

        View view;
        // Fails with this description if the id is missing from the layout, rather than leaving
        // the field null.
        view = Utils.findRequiredView(source, R.id.iv_ad_image, "field 'mIvAdImage' and method 'onClick'");
        target.mIvAdImage = Utils.castView(view, R.id.iv_ad_image, "field 'mIvAdImage'", ImageView.class);
        ivAdImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip' and method 'onClick'");
        target.mTvSkip = Utils.castView(view, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SplashAdActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind reach the exception above.
        this.target = null;

        target.mIvAdImage = null;
        target.mTvSkip = null;

        // Removing the listeners drops their hold on the activity, since each anonymous listener
        // captures target.
        ivAdImageView.setOnClickListener(null);
        ivAdImageView = null;
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
    }
}
