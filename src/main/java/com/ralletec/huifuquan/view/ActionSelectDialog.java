/*
 * Builds a title-less dialog whose content is a vertical stack of tappable text rows, one per
 * CreditType added in onCreate. Each row's click closes the dialog and then passes that row's
 * CreditType to the listener set through setOnMenuItemSelectListener. The listener is read at
 * click time, so it may be set before or after the dialog is shown.
 */
package com.ralletec.huifuquan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralletec.huifuquan.bean.me.CreditType;

/**
 * 扫码页的更多菜单: one row per action (TWO 从相册选取二维码, THREE 添加到桌面); a tap hands the
 * row's CreditType to the listener and closes the dialog.
 */
public class ActionSelectDialog extends Dialog {

    private OnMenuItemSelectListener listener;

    public ActionSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        addItem(layout, new CreditType(CreditType.Type.TWO, "从相册选取二维码"));
        addItem(layout, new CreditType(CreditType.Type.THREE, "添加到桌面"));
        setContentView(layout);
    }

    private void addItem(LinearLayout layout, final CreditType item) {
        TextView text = new TextView(getContext());
        text.setText(item.getTitle());
        text.setGravity(Gravity.CENTER);
        // The 36 is raw pixels, not dp, so a row's height changes with screen density.
        text.setPadding(0, 36, 0, 36);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so a listener that opens another screen or dialog
                // does so while this one is already closing.
                dismiss();
                // With no listener set, a tap only closes the dialog.
                if (listener != null) {
                    listener.onMenuItemSelect(item);
                }
            }
        });
        layout.addView(text);
    }

    public void setOnMenuItemSelectListener(OnMenuItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnMenuItemSelectListener {
        void onMenuItemSelect(CreditType creditType);
    }
}
