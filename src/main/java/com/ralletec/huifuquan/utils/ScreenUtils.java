/*
 * Reads the display's width and height in pixels from the context's resource display metrics at
 * the time of the call.
 */
package com.ralletec.huifuquan.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

	private ScreenUtils() {
	}

	/**
	 * In pixels.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
