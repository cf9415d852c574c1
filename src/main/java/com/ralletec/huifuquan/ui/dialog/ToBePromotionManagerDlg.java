/*
 * Invites the user to become a promotion manager. The window is untitled and transparent, and the
 * dialog can't be cancelled, so the user leaves through one of two buttons. The close icon
 * dismisses it. The QR-code button sends a signed-out user to the login screen and a signed-in
 * user to the QR-code screen.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.me.MyQrCodeActivity;
import com.ralletec.huifuquan.utils.UserUtils;

public class ToBePromotionManagerDlg extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dlg_fragment_to_be_promotion_manager, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside taps don't close it, so only the close icon or a successful
        // move to the QR-code screen does.
        setCancelable(false);
        return view;
    }

    @OnClick({R.id.iv_close_dlg, R.id.btn_2_my_qrcode})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_close_dlg:
                dismiss();
                break;
            case R.id.btn_2_my_qrcode:
                // An empty access token counts as signed out; the dialog stays open under the
                // login screen so it is still there when the user returns.
                if (TextUtils.isEmpty(UserUtils.getCurrentAccess())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), MyQrCodeActivity.class));
                    // The dialog is dismissed only after the QR-code screen has been started.
                    dismiss();
                }
                break;
        }
    }
}
