/*
 * Tests the update check that runs when the main screen starts, against a test server whose seeded
 * "version" object is set to 1.0.1 before each test and put back after it. The first test grants
 * storage and accepts the offer. It then drives the shadowed DownloadManager request by hand:
 * first partial progress, then success. It checks that the download dialog goes away and the
 * installer intent points at the app's content provider. The second test leaves storage ungranted,
 * refuses the permission request, and expects a toast and no offer dialog.
 */
package com.ralletec.huifuquan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/** T2 the update check at start: offer, download with progress, install; refused storage. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Deep copy of the shared seed object taken before setup changes it, so restore can write the
     * original values back.
     */
    private JsonObject saved;

    @Before
    public void newerVersionOnTheServer() {
        // The seed object is shared state on the test server, so the changes below are what the
        // app's version check receives.
        JsonObject v = Accounts.state().seedObject("version");
        saved = v.deepCopy();
        v.addProperty("version", "1.0.1");
        v.addProperty("description", "修复若干问题");
        v.addProperty("url", "/img/app_1_0_1.apk");
        v.addProperty("fu", 1);
    }

    @After
    public void restore() {
        // Writes each saved key back over the shared seed, so later tests see the original version
        // values.
        JsonObject v = Accounts.state().seedObject("version");
        for (String k : saved.keySet()) {
            v.add(k, saved.get(k));
        }
    }

    /**
     * Returns null while no fragment with that tag is attached; the cast assumes the tagged
     * fragment is a DialogFragment.
     */
    private static DialogFragment dialog(MainActivity a, String tag) {
        return (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() {
        MainUi.grantStorage();
        MainActivity a = MainUi.start();
        // The fragment is found before its view exists, so the wait also requires the view before
        // texts are read from it.
        Ui.waitUntil("the update dialog", () -> dialog(a, "Bundle") != null && dialog(a, "Bundle").getView() != null);
        DialogFragment offer = dialog(a, "Bundle");
        assertTrue(Ui.texts(offer.getView()).contains("最新版本：1.0.1"));
        // a forced update offers no cancel
        assertFalse(offer.getView().findViewById(R.id.tv_cancel).isShown());
        MainUi.click(offer.getView().findViewById(R.id.tv_sure));
        MainUi.waitToast(a.getString(R.string.downloading));

        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager sdm = shadowOf(dm);
        // Exactly one request must have been enqueued; its id is read from the manager's cursor so
        // the shadow request can be driven directly.
        assertEquals(1, sdm.getRequestCount());
        Cursor c = dm.query(new DownloadManager.Query());
        c.moveToFirst();
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        assertTrue(c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)).endsWith("/img/app_1_0_1.apk"));
        c.close();

        // the system's download service reports its progress, then the end
        shadowOf(sdm.getRequest(id)).setTotalSize(2000);
        shadowOf(sdm.getRequest(id)).setBytesSoFar(500);
        // Advancing the main looper by a second runs main-thread work scheduled in that window, so
        // the app can see the 500 of 2000 bytes while the dialog is still up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog(a, "download").isVisible());
        shadowOf(sdm.getRequest(id)).setBytesSoFar(2000);
        shadowOf(sdm.getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One-element array so the lambda can hand the started intent back out of the wait.
        Intent[] install = new Intent[1];
        Ui.waitUntil("the installer", () -> (install[0] = MainUi.nextStarted(a)) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The install target is a content URI under the app's "<package>.provider" authority, not
        // a plain file path.
        assertEquals("content", install[0].getData().getScheme());
        assertEquals(a.getPackageName() + ".provider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("app_1_0_1.apk"));
        // The download dialog must be gone once the installer has been started.
        assertNull(dialog(a, "download"));
    }

    @Test
    public void refusedStorageOffersNoUpdate() {
        // No grantStorage here, so the permission starts ungranted and the check has to ask for
        // it.
        MainActivity a = MainUi.start();
        // the version check asks for storage (request 9) before it offers anything
        Ui.waitUntil("the storage request", () -> shadowOf(a).getLastRequestedPermission() != null
                && shadowOf(a).getLastRequestedPermission().requestCode == 9);
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Answers request 9 as if the user denied it, passing back the permissions that were asked
        // for with two denied results.
        a.onRequestPermissionsResult(9, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        MainUi.waitToast(a.getString(R.string.toast_sd_card_permission_denied_never_ask));
        assertNull(dialog(a, "Bundle"));
    }
}
