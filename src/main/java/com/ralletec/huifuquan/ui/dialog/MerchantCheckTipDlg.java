/*
 * Shows the audit rejection message from the "merchant_reback_msg" argument in a dialog whose
 * single button reports the click to the GrowingIO agent and then closes it.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;

/**
 * 商户资料审核未通过提示: shows the audit message passed in the argument "merchant_reback_msg";
 * its button closes it.
 */
public class MerchantCheckTipDlg extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_fragment_merchant_check_tip, container, false);
        // Without arguments the message view keeps its layout text instead of being cleared.
        if (getArguments() != null) {
            ((TextView) view.findViewById(R.id.tv_reback_msg)).setText(getArguments().getString("merchant_reback_msg"));
        }
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is handed to VdsAgent before dismissal, so it is recorded even though
                // the dialog then closes.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        return view;
    }
}
