/*
 * One page of the profile pager. It inflates and binds its layout, and opens
 * MyRecommendMemberListActivity when tv_my_fans is tapped.
 */
package com.ralletec.huifuquan.ui.fragment.me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.me.MyRecommendMemberListActivity;

/**
 * Name:我的粉丝
 */
public class MyFansTabFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_tab_my_fans, container,false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Receives the clicked view from the binding. Only one id is bound here, so there is no id
     * switch.
     */
    @OnClick(R.id.tv_my_fans)
    void click(View view) {
        startActivity(new Intent(getActivity(), MyRecommendMemberListActivity.class));
    }
}
