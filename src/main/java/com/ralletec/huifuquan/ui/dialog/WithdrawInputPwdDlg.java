/*
 * Shows a non-cancelable dialog that collects the password for a withdrawal and displays the
 * amount set by the caller. setAmount only stores the text; onResume writes it to the view, so it
 * must be set before the dialog resumes to be seen. A completed entry is handed to the listener,
 * and only the close icon dismisses the dialog.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.utils.KeyboardUtils;
import com.ralletec.huifuquan.view.PasswordView;

/**
 * @description: 提现输入密码dlg
 */
public class WithdrawInputPwdDlg extends DialogFragment {

    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String pwd);
    }

    @BindView(R.id.tv_withdraw_amount)
    TextView mTvWithdrawAmount;
    @BindView(R.id.pwd_view)
    PasswordView mPwdView;
    /**
     * Optional; with no listener set, a finished password goes nowhere.
     */
    private OnPasswordCompleteListener passwordListener;
    /**
     * Displayed when setAmount was not called before onResume.
     */
    private String amount = "0";

    public WithdrawInputPwdDlg() {
    }

    public void setPasswordListener(OnPasswordCompleteListener pwdListener) {
        this.passwordListener = pwdListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Butter Knife 绑定
        View v = inflater.inflate(R.layout.dlg_fragment_withdraw_input_pwd, container, false);
        ButterKnife.bind(this, v);
        // Turns off back-press and outside-tap dismissal.
        this.setCancelable(false);
        initPasswordView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        mTvWithdrawAmount.setText(amount);
    }

    private void initPasswordView() {
        // The listener field is read at completion time, so setPasswordListener may be called
        // before or after the view is created.
        mPwdView.setOnPasswordCompleteListener(new PasswordView.PasswordCompleteListener() {
            @Override
            public void onComplete(String pwd) {
                if (passwordListener != null) {
                    passwordListener.onPasswordComplete(pwd);
                }
            }
        });
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @OnClick({R.id.iv_close_dlg, R.id.ll_container})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent first.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_close_dlg:
                dismiss();
                break;
            case R.id.ll_container:
                // Tapping the background container hides the soft keyboard without closing the
                // dialog.
                KeyboardUtils.hideKeyboard(getActivity());
                break;
            default:
                break;
        }
    }
}
