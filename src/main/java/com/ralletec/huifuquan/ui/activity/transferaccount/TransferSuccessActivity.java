/*
 * Confirms a finished transfer and offers a way back to the main screen. On creation it posts a
 * ReBackEvent, and the transfer screens that subscribe to it answer by finishing. This class has
 * no subscriber, so it stays open.
 */
package com.ralletec.huifuquan.ui.activity.transferaccount;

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

public class TransferSuccessActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar topBar;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_success);
        ButterKnife.bind(this);
        initViews();
        // The transfer went through: the screens of the transfer chain close.
        InstanceHolder.getInstance().post(new ReBackEvent());
    }


    private void initViews() {
        topBar.setTopbarTitle(getString(R.string.transfer));
        tv_back.setClickable(true);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Starts the main screen and then finishes this one, so the success page does not
                // remain behind it.
                Intent intent=new Intent(TransferSuccessActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
