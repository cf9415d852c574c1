/*
 * One page of the profile pager. It inflates and binds its layout, and opens CollectionActivity
 * when tv_collected_shops is tapped.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.me.CollectionActivity;

/**
 * Name:我的收藏
 */
public class MyCollectionTabFragment extends BaseFragment {


    /**
     * Package-private, which is enough because the binding class in the same package calls it
     * directly.
     */
    @OnClick(R.id.tv_collected_shops)
    @Instrumented
    void onClick(View view) {
        // The tap is reported to VdsAgent before the activity starts.
        VdsAgent.onClick(this, view);
        startActivity(new Intent(getActivity(), CollectionActivity.class));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_tab_my_collection, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
