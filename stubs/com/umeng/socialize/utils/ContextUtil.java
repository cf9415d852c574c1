// Stand-in for Umeng Share's ContextUtil (com.umeng.socialize.utils), which is not served.
// A stand-in: it hands out the application context, which UMShareAPI.get stores (as the SDK
// does); before that it asks the framework for the running application.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception ignored) {
                // no running application: the caller gets null
            }
        }
        return context;
    }
}
