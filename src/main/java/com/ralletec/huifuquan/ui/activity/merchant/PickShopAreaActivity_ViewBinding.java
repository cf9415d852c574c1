/*
 * Looks up the activity's top bar and three lists by id, stores them in its fields, and nulls them
 * again on unbind.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.TopBar;

public class PickShopAreaActivity_ViewBinding implements Unbinder{

	private PickShopAreaActivity target;

	@UiThread
	public PickShopAreaActivity_ViewBinding(PickShopAreaActivity target){
		// The window's decor view is used as the root, so the layout must already be set; onCreate
		// calls setContentView before binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PickShopAreaActivity_ViewBinding(PickShopAreaActivity target, View source){
		this.target = target;

		// Each lookup fails if the view is missing or has another type, rather than leaving the
		// field null.
		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", TopBar.class);
		target.rv_1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv_1'", RecyclerView.class);
		target.rv_2 = Utils.findRequiredViewAsType(source, R.id.rv_2, "field 'rv_2'", RecyclerView.class);
		target.rv_3 = Utils.findRequiredViewAsType(source, R.id.rv_3, "field 'rv_3'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind(){
		PickShopAreaActivity target = this.target;
		// The target is cleared below, so a second unbind call throws.
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTopBar = null;
		target.rv_1 = null;
		target.rv_2 = null;
		target.rv_3 = null;
	}
}
