/*
 * A progress dialog for an app download that the user cannot cancel: back presses are consumed and
 * outside touches are ignored. The caller takes the Handler from getProgressHandler and sends
 * messages whose what field carries the progress value, which is drawn on a DownLoadProgressbar
 * with a maximum of 100. After each accepted update the handler hides and re-shows the dialog.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.view.DownLoadProgressbar;

/**
 * 应用升级更新进度对话框
 */

public class AppUpdatingDlg extends DialogFragment {

    private View rootView;
    DownLoadProgressbar progressBar;

    /**
     * Upper bound checked against each incoming value; anything above 100 is dropped.
     */
    private int maxProgress = 100;
    private int currentProgress = 0;

    @Override
    public void onStart() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(
                metric);
        getDialog().getWindow().setLayout(
                metric.widthPixels - (int) (metric.widthPixels * 0.1f),
                getDialog().getWindow().getAttributes().height);
        setStyle(STYLE_NO_TITLE, 0);

        // 点击外部不让dialog消失
        this.getDialog().setCanceledOnTouchOutside(false);
        // 设置监听物理键
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so it cannot dismiss the dialog; every
                // other key falls through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 物理返回键
                    return true;// 不再执行后续操作
                } else {
                    return false;// 默认返回 false
                }
            }
        });

        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dlg_fragment_app_update_progress, container, false);
        progressBar = (DownLoadProgressbar) rootView.findViewById(R.id.down_progress);

        // Every new view starts at 0 of 100, regardless of the last currentProgress.
        progressBar.setMaxValue(100);
        progressBar.setCurrentValue(0);


        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Returns the single handler created with this fragment, so messages reach it for the
     * fragment's whole life.
     */
    public Handler getProgressHandler() {
        return progressHandler;
    }

    /**
     * Bound to the looper of the thread that constructs the dialog. The progress value travels in
     * msg.what; messages before onCreateView (progressBar still null) or after dismiss (no dialog
     * any more, e.g. the final 100 sent just before dismiss) are ignored.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (progressBar != null && getDialog() != null) {
                // A message with what 45 draws 45 of 100; one with 120 fails the check below and
                // changes nothing on screen. Negative values pass the check.
                currentProgress = msg.what;
                if (currentProgress <= maxProgress) {
                    progressBar.setCurrentValue(currentProgress);
                    // hide and show the dialog again to refresh it
                    getDialog().hide();
                    Dialog dialog = getDialog();
                    // getDialog() already passed the null check, so this takes the
                    // VdsAgent.showDialog path with the Dialog.
                    if (!(dialog instanceof Dialog)) {
                        dialog.show();
                    } else {
                        VdsAgent.showDialog((Dialog) dialog);
                    }
                }

            }
            // Returning false lets Handler.handleMessage run after this callback.
            return false;
        }
    });
}
