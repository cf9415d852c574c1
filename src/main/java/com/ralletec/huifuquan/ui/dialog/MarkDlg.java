/*
 * Remark dialog that shows the string argument "merchant_reback_msg" and closes on its button.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralletec.huifuquan.R;

/**
 * 备注: shows the remark of a record (argument "merchant_reback_msg"); "我知道了" closes it.
 */
public class MarkDlg extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_fragment_mark, container, false);
        TextView content = rootView.findViewById(R.id.tv_content);
        // With no arguments the text is empty; with arguments lacking the key, getString gives
        // null, which TextView also shows as empty.
        content.setText(getArguments() == null ? "" : getArguments().getString("merchant_reback_msg"));
        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }
}
