/*
 * Reads and writes one private SharedPreferences file named share_data. putString writes
 * synchronously with commit, while removeKey and clearAll go through EditorCompat, which uses
 * apply when the platform has it and commit otherwise. getString2 and putString use the
 * application context; the other methods use the caller's context, which reaches the same file.
 */
package com.ralletec.huifuquan.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralletec.huifuquan.HFApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreference工具
 */
public class PrefsUtil {

    public static final String PREF_NAME = "share_data";

    private PrefsUtil() {}

    public static String getString2(String key, String defValue) {
        return HFApplication.getContext().getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = HFApplication.getContext().getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread before it returns.
        editor.commit();
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    public static void clearAll(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }

    public static boolean containsKey(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).contains(key);
    }

    public static Map<String, ?> getAll2(Context context) {
        return context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE).getAll();
    }

    private static class EditorCompat {

        /**
         * Resolved once when the class loads. Null means the platform's Editor has no apply, so
         * every call falls back to commit.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            }
            catch (NoSuchMethodException unused) {
                return null;
            }
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            // apply writes asynchronously and returns at once. If reflection fails for any of the
            // caught reasons, control falls through to commit so the change is still saved.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            }
            catch (IllegalArgumentException | IllegalAccessException
                    | InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }

}
