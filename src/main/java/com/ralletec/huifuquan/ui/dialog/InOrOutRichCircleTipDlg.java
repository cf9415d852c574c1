/*
 * Confirmation dialog set to 90 percent of the screen width that shows an HTML "content" argument.
 * The confirm button posts message 3 to the handler given at construction and then closes, while
 * cancel only closes. The handler owner decides what confirming does.
 */
package com.ralletec.huifuquan.ui.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralletec.huifuquan.R;

/**
 * Confirm dialog of the first-rich circle: shows the "content" argument (HTML) and on confirm sends
 * what 3 to the caller's handler, which applies for or dissolves the circle; cancel only closes it.
 */
public class InOrOutRichCircleTipDlg extends DialogFragment {

    /**
     * Null when the no-argument constructor was used; confirm then only closes the dialog.
     */
    private Handler handler;

    public InOrOutRichCircleTipDlg() {
    }

    public InOrOutRichCircleTipDlg(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onStart() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Width is the screen width minus a tenth of it: for 1080 px, 1080 minus 108 gives 972.
        // The height already set on the window is kept.
        getDialog().getWindow().setLayout(
            metric.widthPixels - (int) (metric.widthPixels * 0.1f),
            getDialog().getWindow().getAttributes().height);
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_fragment_in_or_out_rich_circle_tip, container, false);
        // If the arguments or the key are missing, the text view keeps its layout text; otherwise
        // the string is parsed as HTML before display.
        String content = getArguments() != null ? getArguments().getString("content") : null;
        if (content != null) {
            ((TextView) rootView.findViewById(R.id.tv_content)).setText(Html.fromHtml(content));
        }
        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    // The receiver must treat message 3 as the confirm action; the message is
                    // posted before dismissal.
                    handler.sendEmptyMessage(3);
                }
                dismiss();
            }
        });
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }
}
