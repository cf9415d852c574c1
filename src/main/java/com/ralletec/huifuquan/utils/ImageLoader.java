package com.ralletec.huifuquan.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载: shows an image from a URL, with a placeholder while it loads and an image on error.
 * Hands on to GlideImageLoader's round image.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return instance;
    }

    public void display(Context context, ImageView imageView, String url, int loadingRes, int errorRes) {
        GlideImageLoader.getInstance().loadTransformedImage(context, imageView, url, loadingRes, errorRes);
    }
}
