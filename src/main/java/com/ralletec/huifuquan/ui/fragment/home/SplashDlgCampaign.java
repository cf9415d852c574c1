/*
 * Content page shown inside a parent dialog fragment. Its one button closes that dialog, then
 * opens the invitation screen if a token exists or shows a log-in-first toast if not.
 */
package com.ralletec.huifuquan.ui.fragment.home;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseFragment;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.utils.ToastUtils;

public class SplashDlgCampaign extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dlg_frag_splash_campaign, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Must be hosted in a DialogFragment, since the click casts getParentFragment() to one before
     * dismissing it.
     */
    @OnClick(R.id.tv_view_nearby_shops)
    public void viewNearbyShops(View view) {
        ((DialogFragment) getParentFragment()).dismiss();
        // The dialog is closed in both branches, so a user without a token is left on the screen
        // beneath with only the toast.
        if (hasToken()) {
            startActivity(new Intent(getActivity(), AwardWinningInvitingActivity.class));
        }else {
            ToastUtils.showShortToastRes(R.string.login_first);
        }
    }

}
