/*
 * Shows the city partner contract management screen, which only inflates its layout, binds the top
 * bar and sets the title; this code does no data loading and handles no input.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

/**
 * 城市合伙人合同管理
 */
public class CityPartnerContractManagementActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_partner_contract_management);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.city_partner_contract_management);
    }
}
