// Stand-in for Umeng Share's UMShareAPI, which is not served.
// A stand-in: there is no Sina, QQ or WeChat app to sign in with, so getPlatformInfo starts
// (onStart) and ends in onError, on the main thread, unless a test's own setTestProfile(...) gave
// that platform a profile, which then comes back through onComplete. The static set*/reset*
// methods are test-only; the app never calls them.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    /** The action code of getPlatformInfo, passed to the UMAuthListener callbacks. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private static final Map<SHARE_MEDIA, Map<String, String>> testProfiles =
            new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);
    private static final Set<SHARE_MEDIA> testShareSucceeds = EnumSet.noneOf(SHARE_MEDIA.class);
    private static ShareAction lastShare;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No platform app returns here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final Map<String, String> profile;
        synchronized (UMShareAPI.class) {
            Map<String, String> p = testProfiles.get(platform);
            profile = p == null ? null : new HashMap<String, String>(p);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (profile != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, profile);
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new Throwable("2008 " + platform + " app is not installed"));
                }
            }
        });
    }

    // ---- test-only ----

    /**
     * Test-only: the profile that getPlatformInfo hands back for this platform (for example uid,
     * name, gender, iconurl), or null to make it fail again.
     */
    public static synchronized void setTestProfile(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            testProfiles.remove(platform);
        } else {
            testProfiles.put(platform, new HashMap<String, String>(profile));
        }
    }

    /** Test-only: whether a share to this platform ends in onResult instead of onError. */
    public static synchronized void setTestShareSucceeds(SHARE_MEDIA platform, boolean succeeds) {
        if (succeeds) {
            testShareSucceeds.add(platform);
        } else {
            testShareSucceeds.remove(platform);
        }
    }

    /** Test-only: the last ShareAction that was shared or opened, or null. */
    public static synchronized ShareAction getLastShareForTest() {
        return lastShare;
    }

    /** Test-only: forgets every test profile, share answer and the last share. */
    public static synchronized void resetForTest() {
        testProfiles.clear();
        testShareSucceeds.clear();
        lastShare = null;
    }

    static synchronized boolean testShareSucceeds(SHARE_MEDIA platform) {
        return platform != null && testShareSucceeds.contains(platform);
    }

    static synchronized void recordShare(ShareAction action) {
        lastShare = action;
    }
}
