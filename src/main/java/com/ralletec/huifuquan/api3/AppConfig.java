package com.ralletec.huifuquan.api3;

/**
 * App-wide flags shared between screens while the process lives; nothing here is saved.
 */
public class AppConfig {

    /**
     * Copied from the member info (MePageBean.isPwd) each time it loads.
     */
    public static int isPwd;

    public static boolean needShowSplash = true;

    public static boolean avatarChanged;

    public static boolean needRefreshCreditInfo;

    private AppConfig() {
    }
}
