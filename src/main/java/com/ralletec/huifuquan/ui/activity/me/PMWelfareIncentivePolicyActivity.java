/*
 * Shows the welfare and incentive policy page with a single invite action. A tap opens
 * InvitingCardActivity when a token is present. Without one it shows a login prompt and calls
 * startLoginActivity.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.ToastUtils;
import com.ralletec.huifuquan.view.TopBar;

public class PMWelfareIncentivePolicyActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_welfare_incentive_policy);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.welfare_and_incentive_policy);
    }

    /**
     * hasToken is checked on every tap, not once at creation, so signing in later takes effect
     * without reopening the page.
     */
    @OnClick(R.id.tv_invite_merchant)
    public void onClick() {
        if(hasToken()){
            startActivity(new Intent(this,InvitingCardActivity.class));
        }else{
            ToastUtils.showShortToastRes(R.string.login_first);
            startLoginActivity();
        }
    }
}
