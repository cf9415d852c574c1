/*
 * Extends LinearLayout through its three standard constructors, adding no behaviour of its own, so
 * it can be referenced by its own type in layouts.
 */
package com.ralletec.huifuquan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CardLinearLayout extends LinearLayout {
    public CardLinearLayout(Context context) {
        super(context);
    }

    public CardLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
