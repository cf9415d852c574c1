/*
 * Shows messages through one cached Toast per duration, built with the application context. A
 * repeat call changes the text of the existing Toast and shows it again, so quick calls replace
 * the message on screen instead of queuing several toasts. The show overloads are short-duration
 * aliases.
 */
package com.ralletec.huifuquan.utils;

import android.widget.Toast;

import com.ralletec.huifuquan.HFApplication;

/**
 * Toast 工具类
 */
public class ToastUtils {

    private static Toast shortToast;
    private static Toast longToast;

    private ToastUtils() {}

    public static void showShortToast(String text) {
        if (shortToast == null) {
            // Toast.makeText needs a thread with a Looper, normally the main thread.
            shortToast = Toast.makeText(HFApplication.getContext(), text, Toast.LENGTH_SHORT);
        } else {
            shortToast.setText(text);
        }
        shortToast.show();
    }

    public static void showShortToastRes(int resId) {
        showShortToast(HFApplication.getContext().getString(resId));
    }

    public static void show(String text) {
        showShortToast(text);
    }

    public static void show(int resId) {
        showShortToastRes(resId);
    }

    public static void showLongToast(String text) {
        if (longToast == null) {
            longToast = Toast.makeText(HFApplication.getContext(), text, Toast.LENGTH_LONG);
        } else {
            longToast.setText(text);
        }
        longToast.show();
    }

    public static void showLongToastRes(int resId) {
        showLongToast(HFApplication.getContext().getString(resId));
    }
}
