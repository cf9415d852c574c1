/*
 * ButterKnife binding for HFCTrferInFragment: the constructor fills the list, the refresh layout
 * and the two header texts from the inflated view, and unbind nulls all four and the target.
 */
package com.ralletec.huifuquan.ui.fragment.hfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class HFCTrferInFragment_ViewBinding implements Unbinder {
    private HFCTrferInFragment target;

    @UiThread
    public HFCTrferInFragment_ViewBinding(HFCTrferInFragment target, View source) {
        // Each lookup fails with an exception naming the field if its id is absent or of another
        // type.
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
        // The header texts are bound here so that initView can relabel them.
        target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
        target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HFCTrferInFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshView = null;
        target.tv_2 = null;
        target.tv_3 = null;
    }
}
