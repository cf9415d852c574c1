/*
 * Content page for a parent dialog fragment whose one button only closes that dialog; binding is
 * needed so the click handler gets attached.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;

public class SplashDlgChildNewUserWelfare extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dlg_frag_splash_child_welfare, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Must live inside a DialogFragment, since the click casts the parent to one. It shares the
     * button id and method name with SplashDlgCampaign but opens nothing.
     */
    @OnClick(R.id.tv_view_nearby_shops)
    public void viewNearbyShops(View view) {
        ((DialogFragment) getParentFragment()).dismiss();
    }

}
