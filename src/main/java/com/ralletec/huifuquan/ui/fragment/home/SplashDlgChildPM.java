/*
 * A splash-dialog page that inflates its layout and binds it with ButterKnife, so a tap on the
 * welfare view runs onClick. That handler opens the incentive policy screen.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.me.PMWelfareIncentivePolicyActivity;

public class SplashDlgChildPM extends BaseFragment {
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dlg_frag_splash_child_pm, container, false);
        // This bind call is what installs the click listener on tv_view_welfare. Without it, taps
        // on that view do nothing.
        ButterKnife.bind(this,view);
        return view;
    }

    @OnClick(R.id.tv_view_welfare)
    public void onClick() {
        Intent intent = new Intent(getActivity(), PMWelfareIncentivePolicyActivity.class);
        startActivity(intent);
    }
}
