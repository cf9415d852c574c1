/*
 * Image loader for the banner widget that hands each path to Glide. It stretches the image to fill
 * the view with FIT_XY and shows a gray color while loading or on error.
 */
package com.ralletec.huifuquan.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralletec.huifuquan.R;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
	@Override
	public void displayImage(Context context, Object path, ImageView imageView) {
		loadImage(context, path, ((ImageView) imageView));
	}

	public void loadImage(Context context, Object path, ImageView imageView) {
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Paths must be Strings; any other type throws ClassCastException at the cast.
		com.bumptech.glide.Glide.with(context)
				.load(((String) path))
				.placeholder(R.color.bg_gray)
				.error(R.color.bg_gray)
				.into(imageView);
	}
}
