package com.ralletec.huifuquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page after a slider's last image: a hint that swiping on shows more.
 */
public class SwipeToViewMoreView extends LinearLayout {

    public SwipeToViewMoreView(Context context) {
        this(context, null);
    }

    public SwipeToViewMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView hint = new TextView(context);
        hint.setText("滑动查看更多");
        hint.setTextColor(0xFF999999);
        addView(hint);
    }
}
