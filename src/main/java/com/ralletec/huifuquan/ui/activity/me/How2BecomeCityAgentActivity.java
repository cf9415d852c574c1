/*
 * Screen that shows a fixed layout and sets the top bar title. Views are bound before initTopBar
 * uses mTopBar.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

public class How2BecomeCityAgentActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_2_become_city_agent);
        ButterKnife.bind(this);

        initTopBar();
    }


    private void initTopBar() {
        mTopBar.setTopbarTitle("如何成为城市合伙人");
    }
}
