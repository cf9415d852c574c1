package com.ralletec.huifuquan.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyboardUtils {

	private KeyboardUtils() {
	}

	/**
	 * Hides the soft keyboard of the activity's focused view; does nothing when no view has focus.
	 */
	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	public static void hideSoftInput(Activity activity) {
		hideKeyboard(activity);
	}

	public static void hideSoftKeyboard(Activity activity) {
		hideKeyboard(activity);
	}
}
