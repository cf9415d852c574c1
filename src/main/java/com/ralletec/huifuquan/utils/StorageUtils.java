package com.ralletec.huifuquan.utils;

import android.os.Environment;

/**
 * 存储工具
 */
public class StorageUtils {

	private StorageUtils() {
	}

	/**
	 * True when the shared external storage (SD card) is mounted for reading and writing.
	 */
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
