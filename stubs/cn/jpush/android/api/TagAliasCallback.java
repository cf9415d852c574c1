// Stand-in for JPush's TagAliasCallback (cn.jiguang.sdk:jpush), which is not served.
// A stand-in: the interface the app implements to hear the result of an alias call.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param responseCode 0 when the alias was set
     * @param alias        the alias that was asked for
     * @param tags         the tags that were asked for, or null
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
