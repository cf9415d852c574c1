/*
 * Yes/no dialog for taking a task. The caller creates it, sets a title and a DialogCallback, and
 * initViews puts the title into the confirm-task prompt and routes the cancel and confirm buttons
 * to the callback. initViews reads both fields, so they take effect only if set before it runs.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.BaseDialog;

/**
 * @Description: 领取任务对话框
 */
public class ReceiveTaskDlg extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;

    private String title;
    private DialogCallback listener;

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ReceiveTaskDlg(Context context) {
        super(context);
        // Unlike SwitchCityDlg, this dialog closes on outside taps and the back key.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_dialog;
    }

    @Override
    protected void initViews() {
        // The prompt is the format_confirm_get_task string with the task title filled in.
        mTvTitle.setText(String.format(getContext().getString(R.string.format_confirm_get_task), title));
        // With no listener, no click handlers are set here, so both buttons do nothing.
        if (listener != null) {
            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Closing the dialog after either choice is left to the callback; these
                    // handlers only forward the tap.
                    listener.onCancel();
                }
            });
            mTvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    listener.onConfirm();
                }
            });
        }
    }
}
