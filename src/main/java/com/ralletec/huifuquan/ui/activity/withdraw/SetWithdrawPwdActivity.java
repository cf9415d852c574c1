/*
 * First step of setting the withdrawal password. When the user finishes entering the digits, the
 * entry and the withdrawal account from this screen's intent are passed to
 * ConfirmWithdrawPwdActivity. Nothing is sent to the server here. This screen stays open beneath
 * the confirmation screen and closes when a BindBankCardSuccessEvent is delivered.
 */
package com.ralletec.huifuquan.ui.activity.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.bus.event.BindBankCardSuccessEvent;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.view.PasswordView;
import com.ralletec.huifuquan.view.TopBar;

public class SetWithdrawPwdActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.pwd_view)
    PasswordView mPwdView;

    /**
     * The account extra key must match the one read back in the completion listener.
     */
    public static void start(Context context, WithdrawAccount withdrawAccount) {
        Intent intent = new Intent(context, SetWithdrawPwdActivity.class);
        intent.putExtra("extra_withdraw_account", withdrawAccount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_withdraw_pwd);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        mTopBar.setTopbarTitle(R.string.set_withdraw_pwd);
        mPwdView.setOnPasswordCompleteListener(new PasswordView.PasswordCompleteListener() {
            @Override
            public void onComplete(String pwd) {
                // The account is passed on unchanged; if the extra is missing,
                // getSerializableExtra returns null and null is passed.
                ConfirmWithdrawPwdActivity.start(getActivityContext(),
                        (WithdrawAccount) getIntent().getSerializableExtra("extra_withdraw_account"), pwd);
            }
        });


    }

    @Override
    protected boolean isTokenRequired() {
        return true;
    }

    /**
     * Closes this screen when the confirmation screen reports success on the bus.
     */
    @Subscribe
    public void onBindBankCardSuccess(BindBankCardSuccessEvent bindingSuccessE) {
        finish();
    }
}
