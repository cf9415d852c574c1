/*
 * Screen for picking between bank and WeChat pay. The caller passes the current choice as the int
 * extra "extra_pay_method" (2 bank, 1 WeChat), which preselects one check image. Tapping either
 * row marks it, returns the chosen value in the same extra and finishes.
 */
package com.ralletec.huifuquan.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.TopBar;

public class ChoosePayMethodActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.iv_bank_checkable)
    ImageView mIvBankCheckable;
    @BindView(R.id.iv_wechat_pay_checkable)
    ImageView mIvWechatPayCheckable;

    /**
     * Also used as the result code in onClick, whichever method is chosen.
     */
    public static final int PAY_METHOD_BANK = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay_method);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTopBar.setTopbarTitle(getString(R.string.choose_pay_method));
        // A missing extra defaults to 1, so WeChat pay shows as selected; values other than 1 or 2
        // leave both images as the layout set them.
        int intExtra = getIntent().getIntExtra("extra_pay_method", 1);
        if (intExtra == PAY_METHOD_BANK) {
            mIvBankCheckable.setSelected(true);
            mIvWechatPayCheckable.setSelected(false);
        } else if (intExtra == 1) {
            mIvWechatPayCheckable.setSelected(true);
            mIvBankCheckable.setSelected(false);
        }
    }

    @OnClick({R.id.ll_wechat_pay, R.id.ll_bank})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        // Starts as 1, so the WeChat row, or any other clicked view, returns 1.
        int extraPayMethod = 1;
        switch (view.getId()) {
            case R.id.ll_bank:
                mIvBankCheckable.setSelected(true);
                mIvWechatPayCheckable.setSelected(false);
                extraPayMethod = PAY_METHOD_BANK;
                break;
            case R.id.ll_wechat_pay:
                mIvWechatPayCheckable.setSelected(true);
                mIvBankCheckable.setSelected(false);
                break;
        }
        intent.putExtra("extra_pay_method", extraPayMethod);
        // The result code is 2 for both choices, so the caller can only tell them apart by the
        // extra.
        setResult(PAY_METHOD_BANK, intent);
        finish();
    }
}
