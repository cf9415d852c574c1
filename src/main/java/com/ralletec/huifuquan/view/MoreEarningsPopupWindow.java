package com.ralletec.huifuquan.view;

import android.content.Context;

/**
 * 我的收益-更多: a dimming popup (DimPopupWindow); MyEarningsActivity only creates it.
 */
public class MoreEarningsPopupWindow extends DimPopupWindow {

    public MoreEarningsPopupWindow(Context context) {
        super(context);
    }
}
