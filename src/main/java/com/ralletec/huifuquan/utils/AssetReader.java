/*
 * Reads a whole asset file as text with the platform default charset, joining lines with their
 * line breaks dropped. On IOException it returns whatever was read before the failure, possibly an
 * empty string.
 */
package com.ralletec.huifuquan.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
	public String readAssetText(Context context, String filename) {
		StringBuilder buf = new StringBuilder();
		try {
			AssetManager assetManager = context.getAssets();
			try (BufferedReader bf = new BufferedReader(new InputStreamReader(
					assetManager.open(filename)))) {
				String str;
				while ((str = bf.readLine()) != null) {
					buf.append(str);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf.toString();
	}
}
