/*
 * A confirmation dialog for adding or releasing a member, shown at 90% of the screen width. It
 * reports the user's choice to the caller only through the Handler passed to its constructor.
 * Confirming posts a message with what 0 and the stored content string, then closes the dialog.
 * Cancelling only closes it. The generated AddOrReleaseMemberTipDlg_ViewBinding routes clicks on
 * both buttons into onClick.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;

public class AddOrReleaseMemberTipDlg extends DialogFragment {
    /**
     * Defaults to an empty string, so confirming sends "" as obj when the handler-only constructor
     * was used.
     */
    private String content = "";

    private Handler handler;

    public AddOrReleaseMemberTipDlg() {
    }

    public AddOrReleaseMemberTipDlg(Handler handler) {
        this.handler = handler;
    }

    public AddOrReleaseMemberTipDlg(Handler handler, String content) {
        this.handler = handler;
        this.content = content;
    }


    @Override
    public void onStart() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
            metric);
        // Width is the screen width minus 10% of it, truncated to an int: 1080 px gives 1080 - 108
        // = 972. Height keeps the window's current height attribute.
        getDialog().getWindow().setLayout(
            metric.widthPixels - (int) (metric.widthPixels * 0.1f),
            getDialog().getWindow().getAttributes().height);
        setStyle(STYLE_NO_TITLE, 0);
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_fragment_add_release_tip, container, false);
        // ButterKnife finds the generated binding class, which attaches the click listeners for
        // tv_sure and tv_cancel. The Unbinder it returns is not stored.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    @Instrumented
    void onClick(View view) {
        VdsAgent.onClick(this, view);
        Message message;
        // Both buttons share this method, so the view id decides between confirm and cancel.
        switch (view.getId()) {
            case R.id.tv_sure:
                // Confirm sends what 0 with content as obj, then closes; after the system recreates
                // the dialog there is no handler, so it only closes.
                if (handler != null) {
                    message = handler.obtainMessage();
                    message.what = 0;
                    message.obj = content;
                    handler.sendMessage(message);
                }
                dismiss();
                break;

            case R.id.tv_cancel:
                dismiss();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
