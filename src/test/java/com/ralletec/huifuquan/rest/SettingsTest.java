/*
 * Builds SettingsActivity under Robolectric. It checks that the terms row starts a WebActivity
 * with the right title and URL, and that clearing the cache waits for the snackbar confirmation.
 * The cache test writes a 300 KiB file into the app's cache directory before the screen is built,
 * so the first size shown includes it. It then compares the size text before and after rather than
 * exact figures.
 */
package com.ralletec.huifuquan.rest;

import static com.ralletec.huifuquan.rest.RestUi.click;
import static com.ralletec.huifuquan.rest.RestUi.waitStarted;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.me.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** T1 terms of use and T3 clear the cache, from the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void termsOfUseOpenInTheWebPage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.getWindow().getDecorView(), R.id.tv_terms_for_usage);
        Intent web = waitStarted(settings, WebActivity.class);
        // The intent the settings screen started is replayed into a real WebActivity, so the top
        // bar shows what that intent asked for.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertTrue(Ui.texts(page.findViewById(R.id.top_bar)).contains("用户协议"));
        // The URL is matched by its page name only, so the host part of the URL can vary.
        assertTrue(web.getStringExtra("extra_web_url").contains("userinfo.html"));
    }

    @Test
    public void clearsTheCacheOnlyAfterConfirming() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[300 * 1024]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        String before = size.getText().toString();
        click(settings.getWindow().getDecorView(), R.id.ll_clear_cache);
        Ui.waitUntil("snackbar", () -> settings.findViewById(android.support.design.R.id.snackbar_action) != null);
        // The snackbar alone must not delete anything; the file has to survive until the action is
        // tapped.
        assertTrue(junk.exists());
        settings.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // the screen reads the size again 500 ms after clearing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Ui.waitUntil("size refreshed", () -> !before.equals(size.getText().toString()));
        // Only after the confirmed clear and the refresh must the file be gone.
        assertFalse(junk.exists());
    }
}
