// Stand-in for the app's com.logging logger (not published): DebugLog, over android.util.Log.
package com.logging.log;

import android.util.Log;

/**
 * Error log under the tag "DebugLog"; a Throwable is logged with its stack trace.
 */
public final class DebugLog {

    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void e(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, String.valueOf(message), (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
