/*
 * Static permission checks: whether every listed permission is granted, which ones are not, and
 * whether a result array contains any denial.
 */
package com.ralletec.huifuquan.utils.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static boolean hasPermissions(Context context, String[] perms) {
        for (String perm : perms) {
            // Checks against this process's pid and uid; an empty array returns true.
            int result = context.checkPermission(perm, android.os.Process.myPid(), android.os.Process.myUid());
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static String[] getDeniedPermissions(Context context, String[] perms) {
        String[] results;
        // Before Android M, permissions are not requested at runtime, so none are reported as
        // denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            results = new String[]{};
        } else {
            List<String> list = new ArrayList<>();
            for (String perm: perms) {
                int result = context.checkSelfPermission(perm);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    list.add(perm);
                }
            }
            results = new String[list.size()];
            list.toArray(results);
        }
        return results;
    }

    public static boolean allGranted(int[] grantResults) {
        // Only PERMISSION_DENIED counts as a failure; an empty array returns true.
        for (int result: grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
