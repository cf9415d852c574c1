/*
 * Shows the screen confirming a withdrawal application: onCreate sets the layout, binds views with
 * ButterKnife, sets the top bar title, then posts a WithdrawSuccessEvent.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.WithdrawSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

/**
 * 申请提现成功.
 */
public class ApplyForWithdrawSuccessActivity extends BaseActivity
{
    @BindView(value = R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_withdraw_success);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout, and initTopBar needs mTopBar already set.
        ButterKnife.bind(this);
        initTopBar();
        postWithdrawSuccessEvent();
    }

    private void postWithdrawSuccessEvent()
    {
        // The event is posted on each onCreate, so a recreated activity posts it again.
        WithdrawSuccessEvent event = new WithdrawSuccessEvent();
        InstanceHolder.getInstance().post(event);
    }

    private void initTopBar()
    {
        mTopBar.setTopbarTitle(R.string.apply_for_withdraw_success);
    }
}
