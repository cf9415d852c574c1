/*
 * Connects CPSignedCityDetailActivity's title bar and four text fields to views in its layout, and
 * nulls them on unbind. The field set and ids match the CA detail binding because both screens use
 * the same layout. Lookups are required, so a missing id or a view of the wrong type fails at
 * binding time. The one-argument constructor searches the window's decor view. After the first
 * unbind the target is null, so a second call throws IllegalStateException.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class CPSignedCityDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings have already been released.
     */
    private CPSignedCityDetailActivity target;

    @UiThread
    public CPSignedCityDetailActivity_ViewBinding(CPSignedCityDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CPSignedCityDetailActivity_ViewBinding(CPSignedCityDetailActivity target, View source) {
        this.target = target;

        // Each field's label names it in the error that a failed lookup raises.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mTvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'mTvCityName'", TextView.class);
        target.mTvSignedPeriod = Utils.findRequiredViewAsType(source, R.id.tv_signed_period, "field 'mTvSignedPeriod'", TextView.class);
        target.mTvSignedType = Utils.findRequiredViewAsType(source, R.id.tv_signed_type, "field 'mTvSignedType'", TextView.class);
        target.mTvEarningsProportion = Utils.findRequiredViewAsType(source, R.id.tv_earnings_proportion, "field 'mTvEarningsProportion'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CPSignedCityDetailActivity target = this.target;
        // Stops a double unbind from passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mTvCityName = null;
        target.mTvSignedPeriod = null;
        target.mTvSignedType = null;
        target.mTvEarningsProportion = null;
    }
}
