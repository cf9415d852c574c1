/*
 * Bitmap decoding helpers that all share createDecodeOptions: RGB_565 pixels, purgeable input, and
 * on high-density screens a lowered density with no scaling. The plain decode methods pass those
 * options straight to BitmapFactory. The sampled ones first read only the image bounds, pick an
 * inSampleSize through calculateInSampleSize, rewind the stream and decode again.
 * decodeResourceSampled and decodeFileSampled open and close their own stream and return null on
 * failure.
 */
package com.ralletec.huifuquan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class BitmapUtils {

	/**
	 * RGB_565 uses 2 bytes per pixel and has no alpha channel.
	 */
	private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.RGB_565;
	private static final int DEFAULT_DENSITY_DPI = 240;
	private static final float DENSITY_SCALE = 0.75f;

	private static Options createDecodeOptions(Context context) {
		Options options = new Options();

		options.inScaled = true;
		options.inPreferredConfig = DEFAULT_CONFIG;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inJustDecodeBounds = false;
		//  2.3以及以下需要为该成员变量赋值
		if (Build.VERSION.SDK_INT <= 10) {
			try {
				Field inNativeAlloc = options.getClass().getDeclaredField("inNativeAlloc");
				inNativeAlloc.setAccessible(true);
				inNativeAlloc.setBoolean(options, true);
			} catch (NoSuchFieldException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
		}

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int density = dm.densityDpi;
		float sd = dm.density;

		// Only screens above 240 dpi with a density over 1.5 qualify. Both density fields get the
		// same value, so the decoder has no ratio to scale by and keeps the source pixel size; for
		// example, 480 dpi gives 360. Otherwise both fields stay 0, and resource decodes scale to
		// the screen as usual.
		if (density > DEFAULT_DENSITY_DPI && sd > 1.5) {
			int targetDensity = (int) (density * DENSITY_SCALE);

			options.inDensity = options.inTargetDensity = targetDensity;
		}
		return options;
	}

	public static Bitmap decodeResource(Context context, int id) {
		requireNonNull(context);
		return BitmapFactory.decodeResource(context.getResources(), id, createDecodeOptions(context));
	}


	public static Bitmap decodeFile(Context context, String pathname) {
		requireNonNull(context);
		return BitmapFactory.decodeFile(pathname, createDecodeOptions(context));
	}

	public static Bitmap decodeStream(Context context, InputStream in) {
		requireNonNull(context);
		requireNonNull(in);

		return BitmapFactory.decodeStream(in, null, createDecodeOptions(context));
	}


	/**
	 * Catches every exception, including a missing resource id, and returns null in that case. The
	 * stream is closed in finally either way.
	 */
	public static Bitmap decodeResourceSampled(Context context, int resId, int reqWidth, int reqHeight) {
		requireNonNull(context);
		TypedValue value = new TypedValue();
		InputStream stream = null;
		Bitmap decoded = null;
		try {
			stream = context.getResources().openRawResource(resId, value);
			decoded = decodeStreamSampled(context, stream, reqWidth, reqHeight);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return decoded;
	}


	public static Bitmap decodeFileSampled(Context context, String pathname, int reqWidth, int reqHeight) {
		requireNonNull(context);
		InputStream stream = null;
		Bitmap decoded = null;
		try {
			// Only a missing file is caught here; the stream is closed in finally.
			stream = new FileInputStream(pathname);
			decoded = decodeStreamSampled(context, stream, reqWidth, reqHeight);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return decoded;
	}


	public static Bitmap decodeStreamSampled(Context context, InputStream in, int reqWidth, int reqHeight) {
		requireNonNull(context);
		requireNonNull(in);

		// the bounds pass consumes the stream, so it is rewound before the real decode
		if (!in.markSupported()) {
			in = new BufferedInputStream(in);
		}
		// A mark limit of Integer.MAX_VALUE lets the buffer keep every byte the bounds pass reads,
		// so reset can go back to the start.
		in.mark(Integer.MAX_VALUE);

		Options options = new Options();
		options.inJustDecodeBounds = true;

		// With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
		// outHeight.
		BitmapFactory.decodeStream(in, null, options);

		int width = options.outWidth;
		int height = options.outHeight;

		int inSampleSize = calculateInSampleSize(width, height, reqWidth, reqHeight);

		Options realOptions = createDecodeOptions(context);
		realOptions.inSampleSize = inSampleSize;
		try {
			in.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeStream(in, null, realOptions);
	}


	/**
	 * Rounds the height and width ratios, keeps the smaller one, lowers an odd result by one and
	 * never returns less than 1. Example: 4000x3000 scaled to 1000x1000 gives ratios 4 and 3, so
	 * 3, which then becomes 2. An image already within bounds gives 1.
	 */
	private static int calculateInSampleSize(int width, int height, int expectWidth, int expectHeight) {
		int inSampleSize = 1;

		if (height > expectHeight || width > expectWidth) {

			final int heightRatio = Math.round((float) height / (float) expectHeight);
			final int widthRatio = Math.round((float) width / (float) expectWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;


		}
		if (inSampleSize % 2 != 0) {
			inSampleSize--;
		}
		inSampleSize = inSampleSize > 1 ? inSampleSize : 1;
		return inSampleSize;
	}


	private static <T> void requireNonNull(T param) {
		if (param == null) {
			throw new NullPointerException();
		}
	}


}
