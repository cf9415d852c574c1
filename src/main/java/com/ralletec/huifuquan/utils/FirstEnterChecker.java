/*
 * Reports a first entry when the version stored under KEY_FIRST_ENTER_APP is empty or differs from
 * the current version name, so each version change counts again. Nothing in this class writes that
 * key.
 */
package com.ralletec.huifuquan.utils;

import android.text.TextUtils;

import com.ralletec.huifuquan.HFApplication;

public class FirstEnterChecker {


	public static boolean isFirstEnter() {
		String versionName = AppUtils.getVersionName(HFApplication.getContext());
		String storedVersion = PrefsUtil.getString2("KEY_FIRST_ENTER_APP", "");
		if (TextUtils.isEmpty(storedVersion) || !storedVersion.equals(versionName)){
			return true;
		}

		return false;
	}
}
