/*
 * Hashes text with MD5 over its bytes in a given charset, UTF-8 by default, and writes the digest
 * as lowercase hex.
 */
package com.ralletec.huifuquan.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class HashUtils {

	private HashUtils() {
	}

	/**
	 * MD5 of the UTF-8 bytes as 32 lowercase hex digits, e.g. "abc" gives
	 * "900150983cd24fb0d6963f7d28e17f72".
	 */
	public static String hash(String text) {
		return hash(text, "UTF-8");
	}

	public static String hash(String text, String charsetName) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(text.getBytes(charsetName));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// The high nibble goes first, and & 0xf undoes sign extension: for example, byte
				// 0x9f (-97) >> 4 is -7, which masks to 9.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 is required on every Java platform; an unknown charset name becomes the caller's
			// argument error.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
