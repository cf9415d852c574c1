package com.ralletec.huifuquan.utils;

/**
 * 账户工具: the access of the logged-in member, as the requests send it in the access header.
 */
public class AccountUtil {

    private AccountUtil() {
    }

    /**
     * The current access, "" when nobody is logged in.
     */
    public static String getToken() {
        return UserUtils.getCurrentAccess();
    }
}
