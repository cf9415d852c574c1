package com.ralletec.huifuquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start: boots the app as a phone would, from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void bootsTheApplicationAndFindsTheLauncher() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HFApplication);
        assertTrue(HFApplication.getDaoSession() != null);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        System.out.println("launcher: " + found.get(0).activityInfo.name);
        assertEquals("com.ralletec.huifuquan.ui.activity.SplashActivity", found.get(0).activityInfo.name);
    }
}
