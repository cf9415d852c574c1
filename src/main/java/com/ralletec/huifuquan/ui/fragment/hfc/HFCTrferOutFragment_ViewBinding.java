/*
 * Connects HFCTrferOutFragment's annotated fields to the views in its inflated layout and clears
 * them again. The constructor looks up each id in source and fails if a view is missing or has
 * another type. unbind nulls those fields and may run only once.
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

public class HFCTrferOutFragment_ViewBinding implements Unbinder {
	/**
	 * Held until unbind; null afterwards marks the bindings as cleared.
	 */
	private HFCTrferOutFragment target;

	@UiThread
	public HFCTrferOutFragment_ViewBinding(HFCTrferOutFragment target, View source) {
		this.target = target;

		// Throws if the id is absent or of another type; the string names the field in that error.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
		target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
		target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		HFCTrferOutFragment target = this.target;
		// A second unbind throws instead of silently nulling the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mRefreshView = null;
		target.tv_2 = null;
		target.tv_3 = null;
	}
}
