// Stand-in for JPush's JPushInterface (cn.jiguang.sdk:jpush), which is not served.
// A stand-in: there is no push service here. An alias call registers nothing and answers the
// callback with code 0 (set) on the main thread, as the SDK does once its server has taken it.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }
}
