package com.ralletec.huifuquan.utils;

/**
 * 密码工具: a password never leaves the device as typed, only as its digest (HashUtils, MD5 hex).
 */
public class PasswordUtils {

	private PasswordUtils() {
	}

	/**
	 * A password not given (null) stays null, so the request leaves that field out.
	 */
	public static String encrypt(String password) {
		return password == null ? null : HashUtils.hash(password);
	}

	public static String encrypt(String password, String charsetName) {
		return HashUtils.hash(password, charsetName);
	}

	public static String encode(String password) {
		return encrypt(password);
	}

	public static String encryptPassword(String password) {
		return encrypt(password);
	}

	/**
	 * Digest of any text (lowercase hex), e.g. for a signature.
	 */
	public static String digest(String text) {
		return HashUtils.hash(text);
	}
}
