// Stand-in for the app's com.logging logger (not published): Logger, over android.util.Log.
package com.logging.logger;

import android.util.Log;

/**
 * Debug log with the caller's tag, and an error log under the tag "Logger" (a Throwable is logged
 * with its stack trace).
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, String.valueOf(message), (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
