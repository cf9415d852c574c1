/*
 * Screen offering two credential categories. A tap posts the chosen category code as an IntEvent
 * on the bus and then closes the screen.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.IntEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

public class PickCredentialCategoryActivity extends BaseActivity {


    /**
     * Category codes carried by IntEvent; only CATEGORY_GANGAO and CATEGORY_TAIWAN are posted from
     * this screen.
     */
    public static final int CATEGORY_GANGAO = 2;
    public static final int CATEGORY_TAIWAN = 3;
    public static final int CATEGORY_MAINLAND = 1;

    @BindView(R.id.top_bar)
    TopBar mTopBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_credential_category);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.credential_category);


    }

    @OnClick({R.id.tv_category_gangao, R.id.tv_category_taiwan})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_category_gangao:
                InstanceHolder.getInstance().post(new IntEvent(CATEGORY_GANGAO));
                break;
            case R.id.tv_category_taiwan:
                InstanceHolder.getInstance().post(new IntEvent(CATEGORY_TAIWAN));
                break;
            // Any other view posts nothing but still closes the screen, since finish() comes after
            // the switch.
            default:
                break;
        }
        finish();
    }
}
