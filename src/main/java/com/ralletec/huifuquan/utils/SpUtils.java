/*
 * Reads and writes long values in the private preferences file named by PrefsUtil.PREF_NAME,
 * through the application context.
 */
package com.ralletec.huifuquan.utils;

import android.content.Context;

import com.ralletec.huifuquan.HFApplication;

/**
 * SharedPreference工具: long values in the same preferences file as PrefsUtil.
 */
public class SpUtils {

    private SpUtils() {}

    public static long getLong(String key, long defValue) {
        return HFApplication.getContext().getSharedPreferences(PrefsUtil.PREF_NAME,
                Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        // commit writes to disk before it returns, so each put blocks the calling thread.
        HFApplication.getContext().getSharedPreferences(PrefsUtil.PREF_NAME,
                Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }
}
