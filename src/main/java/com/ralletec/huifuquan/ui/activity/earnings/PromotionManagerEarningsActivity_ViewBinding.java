/*
 * Binds PromotionManagerEarningsActivity's top bar, list and two summary TextViews from a source
 * view. Each lookup is a required one, so a missing id or a wrong view type fails at bind time.
 * There are no click bindings, and unbind clears the four fields once.
 */
package com.ralletec.huifuquan.ui.activity.earnings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class PromotionManagerEarningsActivity_ViewBinding implements Unbinder {
    private PromotionManagerEarningsActivity target;

    @UiThread
    public PromotionManagerEarningsActivity_ViewBinding(PromotionManagerEarningsActivity target) {
        // The one-argument form searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromotionManagerEarningsActivity_ViewBinding(PromotionManagerEarningsActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_1 = Utils.findRequiredViewAsType(source,R.id.tv_1,"field 'tv_1'", TextView.class);
        target.tv_2 = Utils.findRequiredViewAsType(source,R.id.tv_2,"field 'tv_2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionManagerEarningsActivity target = this.target;
        // Because target is set to null right after this check, a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRecyclerView = null;
        target.tv_1 = null;
        target.tv_2 = null;
    }
}
