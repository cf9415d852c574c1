/*
 * Calls ScanQrCodeActivity.addLauncherShortcut twice and counts the INSTALL_SHORTCUT broadcasts
 * the application sent. On the first call, no launcher provider is registered. It must send one
 * broadcast whose shortcut intent targets ScanQrCodeActivity in the launcher category, with the
 * app's name as the shortcut name. A stub provider is then registered under the launcher settings
 * authority, and it reports a matching entry. The second call must therefore add no broadcast.
 */
package com.ralletec.huifuquan.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.ralletec.huifuquan.ui.activity.home.ScanQrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** O5: the scan shortcut on the launcher, added through ScanQrCodeActivity's public entry point. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    /**
     * installs() keeps only the recorded broadcasts with this action.
     */
    private static final String INSTALL = "com.android.launcher.action.INSTALL_SHORTCUT";

    /** A launcher whose favourites hold one entry, titled with the app's name. */
    public static class LauncherWithShortcut extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor uses the caller's projection and gets at most one row, added only when
            // the first selection argument equals the app's name. The row has two values, so the
            // projection needs at least two columns. For example, args of {app name} give one row,
            // and null args give an empty cursor.
            MatrixCursor c = new MatrixCursor(projection);
            if (args != null && args[0].equals(getContext().getString(com.ralletec.huifuquan.R.string.app_name))) {
                c.addRow(new Object[]{args[0], "icon"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining methods are inert: they return no type, insert nothing and report zero
            // rows changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static List<Intent> installs() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> out = new java.util.ArrayList<>();
        // The recorded broadcasts build up over the whole test, so the count after the second call
        // is a running total. A result of 1 means the second call sent none.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (INSTALL.equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    @Test
    public void addsAScanShortcutOnceTheLauncherHasNone() {
        Application app = RuntimeEnvironment.getApplication();
        ScanQrCodeActivity.addLauncherShortcut(app);
        List<Intent> sent = installs();
        assertEquals(1, sent.size());
        Intent target = sent.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ScanQrCodeActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(app.getString(com.ralletec.huifuquan.R.string.app_name), sent.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        // Registering the provider only between the two calls is what gives the calls different
        // outcomes.
        Robolectric.buildContentProvider(LauncherWithShortcut.class).create("com.android.launcher2.settings");
        ScanQrCodeActivity.addLauncherShortcut(app);
        assertEquals(1, installs().size());
    }
}
