package com.ralletec.huifuquan.api3;

/**
 * App-wide flags shared between screens while the process lives; nothing here is saved.
 */
public class AppConfig {

    /**
     * Copied from the member info (MePageBean.isPwd) each time it loads.
     */
    public static int isPwd;

    public static int withdrawPwdState;

    public static int withdrawPwdStatus;

    /**
     * Set to 1 once a withdraw password has been set.
     */
    public static int hasWithdrawPwd;

    public static int accountType;

    public static boolean needShowSplash = true;

    public static boolean avatarChanged;

    public static boolean needRefreshCreditInfo;

    private AppConfig() {
    }
}
