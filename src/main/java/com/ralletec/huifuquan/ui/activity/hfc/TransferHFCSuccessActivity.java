/*
 * Success screen shown after a transfer. On creation it binds its views, titles the top bar and
 * posts a ReBackEvent on the shared bus. Its back text opens MainActivity and then finishes this
 * activity.
 */
package com.ralletec.huifuquan.ui.activity.hfc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.event.bus.ReBackEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.view.TopBar;

public class TransferHFCSuccessActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_back)
    TextView tv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_hfcsuccess);
        // Binding must come before initView, which dereferences topBar and tv_back; until then
        // both are null.
        ButterKnife.bind(this);
        initView();
        // The transfer went through: the screens of the transfer chain close.
        InstanceHolder.getInstance().post(new ReBackEvent());
    }
    private void initView() {
        topBar.setTopbarTitle(getString(R.string.transfer));
        tv_back.setClickable(true);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                startActivity(new Intent(TransferHFCSuccessActivity.this, MainActivity.class));
                // Finishing after starting MainActivity takes this screen off the back stack, so
                // pressing back from MainActivity does not return here.
                finish();
            }
        });
    }
}
