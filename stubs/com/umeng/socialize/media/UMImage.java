// Stand-in for Umeng Share's UMImage, which is not served.
// A stand-in: it only holds the image given (a resource id, a URL or a bitmap) for a share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    private final int resId;
    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
        this.bitmap = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.resId = 0;
        this.url = null;
        this.bitmap = bitmap;
    }

    /** The image's URL, or null when it was given as a resource or a bitmap. */
    public String toUrl() {
        return url;
    }
}
