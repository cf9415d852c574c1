// Stand-in for Umeng Share's ShareAction, which is not served.
// A stand-in: there is no Sina, QQ or WeChat app to hand the share to, so a share starts
// (onStart) and ends in onError for its platform, on the main thread. open() stands for the
// share board: with no board to show, the first platform of the display list is taken. Only a
// test's own UMShareAPI.setTestShareSucceeds(...) makes a platform answer onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private List<SHARE_MEDIA> displayList = Collections.emptyList();
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = new ArrayList<SHARE_MEDIA>(Arrays.asList(platforms));
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /** Shares to the platform set with setPlatform. */
    public void share() {
        start(platform);
    }

    /** Opens the share board over the display list (see the class comment). */
    public void open() {
        SHARE_MEDIA picked = null;
        for (SHARE_MEDIA p : displayList) {
            if (UMShareAPI.testShareSucceeds(p)) {
                picked = p;
                break;
            }
        }
        if (picked == null && !displayList.isEmpty()) {
            picked = displayList.get(0);
        }
        start(picked);
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return displayList;
    }

    /** The UMWeb or UMImage given to withMedia, or null. */
    public Object getMedia() {
        return media;
    }

    private void start(final SHARE_MEDIA target) {
        UMShareAPI.recordShare(this);
        final UMShareListener listener = callback;
        if (listener == null || target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (UMShareAPI.testShareSucceeds(target)) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, new Throwable("2008 " + target + " app is not installed"));
                }
            }
        });
    }
}
