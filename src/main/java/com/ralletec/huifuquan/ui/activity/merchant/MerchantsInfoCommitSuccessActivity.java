/*
 * Shows the commit-success title and, when created, posts MerchantInfoCommitEvent through
 * InstanceHolder, so MerchantsBindBankCardActivity, which subscribes to it, finishes. The event is
 * posted right after binding and before initViews, so the entry form closes as soon as this screen
 * is built.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.bus.event.MerchantInfoCommitEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

public class MerchantsInfoCommitSuccessActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_info_commit_success);
        ButterKnife.bind(this);
        InstanceHolder.getInstance().post(new MerchantInfoCommitEvent());// 通知关闭信息录入页面
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(getString(R.string.merchant_info_commit_success_title));
    }
}
