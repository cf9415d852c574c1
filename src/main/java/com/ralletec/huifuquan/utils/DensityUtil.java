package com.ralletec.huifuquan.utils;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to px at the screen's density, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
