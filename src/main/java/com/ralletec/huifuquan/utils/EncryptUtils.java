package com.ralletec.huifuquan.utils;

/**
 * 加密工具: a password or signature is sent only as its digest, the same one PasswordUtils makes.
 */
public class EncryptUtils {

    private EncryptUtils() {
    }

    public static String encrypt(String text) {
        return PasswordUtils.encrypt(text);
    }
}
