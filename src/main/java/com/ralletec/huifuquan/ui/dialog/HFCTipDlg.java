/*
 * Inflates the HFC tip layout and binds this fragment's views with ButterKnife; onSure closes the
 * dialog.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralletec.huifuquan.R;

/**
 * HFC 提示: a short note on HFC transfers; "我知道了" closes it.
 */
public class HFCTipDlg extends DialogFragment {

    TextView tv_sure;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_fragment_hfc_tip, container, false);
        // ButterKnife.bind must run after inflation and before the view is returned.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The view argument is unused; the method only dismisses the dialog.
     */
    void onSure(View view) {
        dismiss();
    }
}
