// Stand-in for Baidu's SDKInitializer (com.baidu.mapapi), which is not served.
// A stand-in: there is no map engine to start; it only keeps the context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx != null ? ctx.getApplicationContext() : null;
    }

    public static Context getContext() {
        return context;
    }
}
