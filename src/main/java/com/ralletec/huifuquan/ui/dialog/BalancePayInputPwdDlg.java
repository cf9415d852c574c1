/*
 * A payment-password dialog from the support library. Before showing it, the caller supplies the
 * amount, shop name, account role and a PayPasswordListener through setters. onResume copies those
 * strings into the text views. When PasswordView reports a complete password, it is passed to the
 * listener and the dialog stays open. The dialog cannot be cancelled; it closes only through the
 * close icon. Tapping the container hides the soft keyboard.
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

public class BalancePayInputPwdDlg extends DialogFragment {
    @BindView(R.id.pwd_view)
    PasswordView mPwdView;
    private PayPasswordListener listener;
    /**
     * Shown as "0" if setAmount is never called; like shopName and accountRole, it is displayed as
     * given, without formatting.
     */
    private String amount = "0";
    @BindView(R.id.tv_withdraw_amount)
    TextView mTvWithdrawAmount;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.tv_account_role)
    TextView tv_account_role;
    private String shopName = "";
    private String accountRole ="";



    public void setListener(PayPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar. The window feature is requested here, before the layout is
        // inflated into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dlg_fragment_balance_pay_input_pwd, container, false);
        ButterKnife.bind(this, view);

        // Back presses and outside touches no longer dismiss the dialog, so iv_close_dlg is the
        // only way to close it.
        setCancelable(false);
        initPasswordView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Values are applied on resume, so setters called before showing take effect; a setter
        // called while the dialog is resumed is not shown until the next resume.
        mTvWithdrawAmount.setText(amount);
        tv_shop_name.setText(shopName);
        tv_account_role.setText(accountRole);
    }

    private void initPasswordView() {
        mPwdView.setOnPasswordCompleteListener(new PasswordView.PasswordCompleteListener() {
            @Override
            public void onComplete(String password) {
                // With no listener set, the completed password is discarded.
                if (listener != null) {
                    listener.onPasswordComplete(password);
                }
            }
        });
    }

    public void setShopInfo(String shopName, String accountRole) {
        this.shopName = shopName;
        this.accountRole = accountRole;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @OnClick({R.id.ll_container, R.id.iv_close_dlg})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ll_container:
                KeyboardUtils.hideSoftInput(getActivity());
                break;

            case R.id.iv_close_dlg:
                dismiss();
                break;
        }
    }

    public interface PayPasswordListener {
        void onPasswordComplete(String pwd);
    }
}
