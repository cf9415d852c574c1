/*
 * Connects PickMerchantMapLocActivity's annotated fields and its click handler to the views of its
 * layout, the binding that ButterKnife.bind(this) uses in onCreate. The constructor looks up each
 * view by ID under the source view, failing if a required one is missing, and routes both button
 * clicks to activity.onClick; unbind undoes all of it once.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ralletec.huifuquan.R;

public class PickMerchantMapLocActivity_ViewBinding implements Unbinder {
    private PickMerchantMapLocActivity activity;
    private View localView;
    private View locButtonView;

    @UiThread
    public PickMerchantMapLocActivity_ViewBinding(PickMerchantMapLocActivity activity) {
        // Uses the window's decor view as the lookup root, so any view in the activity's layout
        // can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PickMerchantMapLocActivity_ViewBinding(PickMerchantMapLocActivity activity, View source) {
        this.activity = activity;

        activity.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        // lay_close is only bound here; its click listener comes from initView.
        activity.lay_close = Utils.findRequiredViewAsType(source, R.id.lay_close, "field 'lay_close'", LinearLayout.class);
        activity.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        activity.mTvLocAddress = Utils.findRequiredViewAsType(source, R.id.tv_loc_address, "field 'mTvLocAddress'", TextView.class);
        activity.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);

        // Looked up once, then stored both as iv_to_local and in localView so unbind can detach
        // its listener.
        View view = Utils.findRequiredView(source, R.id.iv_to_local, "field 'iv_to_local' and method 'onClick'");
        activity.iv_to_local = Utils.castView(view, R.id.iv_to_local, "field 'iv_to_local'", ImageView.class);
        localView = view;
        // DebouncingOnClickListener collapses rapid repeated taps before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });

        activity.laySearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'laySearch'", LinearLayout.class);
        activity.rv_address_list = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rv_address_list'", RecyclerView.class);


        // btn_set_loc has no field, only a click binding, so the view itself is kept in
        // locButtonView.
        View view1 = Utils.findRequiredView(source, R.id.btn_set_loc, "method 'onClick'");
        locButtonView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PickMerchantMapLocActivity  activity = this.activity;
        // A second unbind throws instead of clearing again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.mMapView = null;
        activity.lay_close = null;
        activity.tv_title = null;
        activity.mTvLocAddress = null;
        activity.et_search_content = null;
        activity.iv_to_local = null;

        activity.laySearch = null;
        activity.rv_address_list = null;

        // Listeners are removed from the held views so they stop calling into the activity.
        localView.setOnClickListener(null);
        localView = null;

        locButtonView.setOnClickListener(null);
        locButtonView = null;

    }
}
