/*
 * Shows a title-less campaign reward dialog on a transparent window with two controls: the close
 * icon only dismisses it, while the share button dismisses it and then calls the listener set
 * through setClickListener.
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

import com.ralletec.huifuquan.R;

/**
 * 活动奖励提示: tells the member a payment earned a campaign reward; the share button hands on to
 * the click listener and closes the dialog.
 */
public class CampaignRewardDlg extends DialogFragment {

    /**
     * Optional; it must be set before the share button is tapped, or the tap only closes the
     * dialog.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be removed before the content is added to the dialog, which is
        // why this runs before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dlg_fragment_campaign_reward, container, false);
        view.findViewById(R.id.iv_close_dlg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the listener receives the share button view while the
                // dialog is already closing.
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        return view;
    }
}
