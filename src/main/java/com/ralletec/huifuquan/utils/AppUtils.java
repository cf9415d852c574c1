/*
 * Static helpers for the app's own package and cache directories. Version name and code come from
 * getPackageInfo. isNewerVersion turns both version strings into integer arrays through
 * versionParts and compares them. getCacheSize and clearCache each cover the internal cache
 * directory, plus the external one when external storage is mounted. getDirSize sums file lengths,
 * and formatSize turns the byte count into text.
 */
package com.ralletec.huifuquan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class AppUtils {


	private AppUtils() {
	}

	/**
	 * getPackageInfo returns null on failure, and this line then throws NullPointerException.
	 */
	public static String getVersionName(Context ctx) {
		PackageInfo pi = getPackageInfo(ctx);
		return pi.versionName;
	}

	/**
	 * Whether version is newer than the installed version name. The digit groups are compared
	 * part by part, e.g. "v2.1.10" is older than an installed 2.2.0; missing parts count as 0.
	 */
	public static boolean isNewerVersion(Context ctx, String version) {
		int[] appParts = versionParts(getVersionName(ctx));
		int[] newParts = versionParts(version);
		for (int i = 0; i < Math.max(appParts.length, newParts.length); i++) {
			int app = i < appParts.length ? appParts[i] : 0;
			int fresh = i < newParts.length ? newParts[i] : 0;
			if (fresh != app) {
				return fresh > app;
			}
		}
		return false;
	}

	/**
	 * Strips leading and trailing non-digits, then splits on each run of non-digits, so "v2.1.10"
	 * gives [2, 1, 10]. A string with no digits becomes a single empty part and so [0]. A group
	 * too large for int makes parseInt throw NumberFormatException.
	 */
	private static int[] versionParts(String version) {
		String[] parts = version.replaceAll("^[^0-9]+|[^0-9]+$", "").split("[^0-9]+");
		int[] nums = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			nums[i] = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
		}
		return nums;
	}


	public static int getVersionCode(Context ctx) {
		PackageInfo pi = getPackageInfo(ctx);
		return pi.versionCode;
	}


	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

	public static String getCacheSize(Context context) throws Exception {
		long size = getDirSize(context.getCacheDir());
		// A null external cache directory adds 0, because getDirSize catches the exception from
		// calling listFiles on it.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			size += getDirSize(context.getExternalCacheDir());
		}
		return formatSize(size);
	}

	public static void clearCache(Context context) {
		deleteRecursively(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteRecursively(context.getExternalCacheDir()); // 同样删除这个目录里面的文件
		}
	}

	/**
	 * Deletes children depth first and stops at the first failure. The directory passed in is
	 * itself deleted at the end, and a plain file is deleted directly. Returns false for null.
	 */
	private static boolean deleteRecursively(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}


	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo ai = context.getApplicationInfo();
		return (String) pm.getApplicationLabel(ai);
	}


	public static long getDirSize(File file) throws Exception {
		long size = 0;
		try {
			// If listFiles returns null, the exception from reading its length is caught and the
			// sum so far is returned.
			File flist[] = file.listFiles();

			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getDirSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Divides by 1024 per step, stops at the first unit below 1 and rounds half up to two places.
	 * Below 1 KB a fixed message is returned instead of a number. Example: 1536 bytes gives 1.5
	 * KB, so the result is "1.50KB".
	 */
	public static String formatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "暂无缓存";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			BigDecimal result = new BigDecimal(Double.toString(kiloByte));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
				+ "TB";
	}
}
