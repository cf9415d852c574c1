package com.ralletec.huifuquan.utils;

import android.graphics.Bitmap;

import com.ralletec.huifuquan.HFApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、保存
 */
public class BitmapUtils2 {

	private BitmapUtils2() {
	}

	/**
	 * Writes the bitmap as a JPEG of the given quality (0-100) to a new file in the app's cache
	 * directory and returns that file.
	 */
	public static File compressToFile(Bitmap bitmap, int quality) throws IOException {
		return writeToFile(bitmap, Bitmap.CompressFormat.JPEG, quality, ".jpg");
	}

	public static File compressBitmap(Bitmap bitmap, int quality) throws IOException {
		return compressToFile(bitmap, quality);
	}

	/**
	 * Writes the bitmap unchanged, as a PNG.
	 */
	public static File saveBitmap(Bitmap bitmap) throws IOException {
		return writeToFile(bitmap, Bitmap.CompressFormat.PNG, 100, ".png");
	}

	/**
	 * A copy of the bitmap that stays valid after the source (e.g. a view's drawing cache) is
	 * recycled.
	 */
	public static Bitmap prepareForShare(Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	private static File writeToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String suffix)
			throws IOException {
		File file = File.createTempFile("img_", suffix, HFApplication.getContext().getCacheDir());
		FileOutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(format, quality, out)) {
				throw new IOException("compress failed: " + file);
			}
			out.flush();
		} finally {
			out.close();
		}
		return file;
	}
}
