/*
 * Checks text against fixed patterns for mobile numbers, emails and digit strings; null or empty
 * text never matches.
 */
package com.ralletec.huifuquan.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱等格式校验
 */
public class PhoneUtils {

	/**
	 * Mainland mobile numbers: 11 digits, 1 then 3-9, e.g. 13812345678.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

	private PhoneUtils() {
	}

	/**
	 * matches() needs the whole text to fit, so 23812345678 and the ten-digit 1381234567 both
	 * fail.
	 */
	public static boolean isMobileNumber(String number) {
		return !TextUtils.isEmpty(number) && MOBILE.matcher(number).matches();
	}

	public static boolean isPhoneNumber(String number) {
		return isMobileNumber(number);
	}

	public static boolean isValidPhone(String number) {
		return isMobileNumber(number);
	}

	public static boolean isEmail(String email) {
		return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
	}

	/**
	 * True for digits only, e.g. "1024"; false for empty text.
	 */
	public static boolean isNumeric(String text) {
		return !TextUtils.isEmpty(text) && NUMERIC.matcher(text).matches();
	}
}
