/*
 * Shows a non-cancelable dialog that collects a payment password for a transfer, displaying the
 * amount, name and phone set by the caller. The setters only store values; onResume copies them
 * into the views, so they should be called before the dialog is shown. When the password view
 * reports a full entry, the text is passed to the listener; the dialog does not dismiss itself
 * then, only the close icon does.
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
 * @description: 转让输入密码dlg
 */
public class TransferInputPwdDlg extends DialogFragment {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_amount)
    TextView et_amount;
    @BindView(R.id.pwd_view)
    PasswordView mPwdView;
    /**
     * Shown as-is if setAmount is never called; the name and phone default to empty text.
     */
    private String amount = "0";
    private String name = "";
    private String phone = "";
    /**
     * May be null, in which case a completed password is dropped.
     */
    private OnPasswordCompleteListener passwordListener;

    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String pwd);
    }

    public TransferInputPwdDlg() {
    }

    public void setPasswordListener(OnPasswordCompleteListener pwdListener) {
        this.passwordListener = pwdListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is added; DialogFragment sets the view
        // returned here as content only afterwards.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景为透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Butter Knife 绑定
        View v = inflater.inflate(R.layout.dlg_fragment_transfer_input_pwd, container, false);
        ButterKnife.bind(this, v);
        // Back press and outside taps cannot close it; the close icon is the only way out from the
        // user's side.
        this.setCancelable(false);
        initPasswordView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        et_amount.setText(amount);
        tv_name.setText(name);
        tv_phone.setText(phone);
    }

    private void initPasswordView() {
        mPwdView.setOnPasswordCompleteListener(new PasswordView.PasswordCompleteListener() {
            @Override
            public void onComplete(String pwd) {
                if (passwordListener != null) {
                    passwordListener.onPasswordComplete(pwd);
                }
            }
        });
    }

    public void setNameAndPhone(String name, String phone){
        this.name = name;
        this.phone = phone;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @OnClick({R.id.iv_close_dlg, R.id.ll_container})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_close_dlg:
                dismiss();
                break;
            case R.id.ll_container:
                // Tapping the background hides the soft keyboard.
                KeyboardUtils.hideKeyboard(getActivity());
                break;
            default:
                break;
        }
    }
}
