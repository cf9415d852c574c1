/*
 * A ScrollView that reports each change of scroll position to one optional listener. It passes the
 * listener itself along with the new and old horizontal and vertical offsets.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private ScrollViewListener listener = null;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.listener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This runs after the base class has handled the change, so the listener sees the view
        // already at its new offset.
        if (listener != null)
            listener.onScrollChanged(this, l, t, oldl, oldt);
    }
}
