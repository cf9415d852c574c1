/*
 * One page of the profile pager. It inflates and binds its layout, and opens
 * AttentionDarenListActivity when tv_attention_daren is tapped, with the click wired through its
 * binding class.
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
import com.ralletec.huifuquan.ui.activity.me.AttentionDarenListActivity;

/**
 * Name: 我的关注
 */
public class MyAttentionTabFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_tab_my_attention, container,false);
        ButterKnife.bind(this, view);
        return view;
    }



    /**
     * Takes no View argument, so the binding calls it without passing the clicked view.
     */
    @OnClick(R.id.tv_attention_daren)
    public void onClick() {
        startActivity(new Intent(getActivity(), AttentionDarenListActivity.class));
    }
}
