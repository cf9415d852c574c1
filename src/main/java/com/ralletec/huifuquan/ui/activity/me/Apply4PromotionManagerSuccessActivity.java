/*
 * Shows a fixed confirmation screen after a successful promotion-manager application; it only sets
 * its layout and binds no views or actions.
 */
package com.ralletec.huifuquan.ui.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseActivity;

/**
 * 功能：推广人申请成功界面
 */
public class Apply4PromotionManagerSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_4_promotion_manager_success);
    }
}
