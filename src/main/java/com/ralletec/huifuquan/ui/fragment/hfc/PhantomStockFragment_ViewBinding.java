/*
 * Binds PhantomStockFragment's list and refresh layout fields to views in its layout and nulls
 * them again in unbind, which may run only once.
 */
package com.ralletec.huifuquan.ui.fragment.hfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;

public class PhantomStockFragment_ViewBinding implements Unbinder {
	/**
	 * Non-null until unbind, which uses null to detect a second call.
	 */
	private PhantomStockFragment target;

	@UiThread
	public PhantomStockFragment_ViewBinding(PhantomStockFragment target, View source) {
		this.target = target;

		// Throws if the id is missing or the view has another type.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", SwipeRefreshLayout.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		PhantomStockFragment target = this.target;
		// A repeated unbind throws instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mRefreshView = null;
	}
}
