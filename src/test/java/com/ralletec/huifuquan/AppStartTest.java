/*
 * Runs two start-up tests under Robolectric on a tall screen. The first resolves the launcher
 * activity from the manifest, lets its delay elapse, follows the intent it starts to MainActivity,
 * and waits until a shop name from the server replacement's state appears. The second replaces the
 * app database with a version-1 file holding one user row, restarts the application, and checks
 * that the row's access survived the upgrade to version 2. show prints each screen's visible
 * texts.
 */
package com.ralletec.huifuquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;

import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The start, as a phone does it: the launcher activity that the manifest names, then, after its
 * 3 s, the screen it opens. Prints the texts that each screen shows, in order. And the start after
 * an update of the database's schema.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AppStartTest {

    @Test
    public void startsOnTheHomeTabWithShopsFromTheServer() throws Exception {
        // Limiting the query to this package ensures it finds only the app's own launcher entry,
        // which the next assertion expects to be exactly one.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        Class<? extends Activity> launcherClass =
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);

        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        show(splash);
        // Advances the main looper's clock by 3 s, so the splash screen's delayed start of the
        // next screen runs.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        java.util.Set<String> shops = new java.util.HashSet<>();
        // The names to look for come from the server's own data, so the test does not depend on
        // fixed shop names.
        for (server.State.Shop shop : Accounts.state().shops.values()) {
            shops.add(shop.name);
        }
        // The shops arrive through network callbacks on the main looper, so the test polls rather
        // than checking once.
        Ui.waitUntil("the home tab's shops", () -> {
            for (String text : Ui.texts(main.getWindow().getDecorView())) {
                if (shops.contains(text)) {
                    return true;
                }
            }
            return false;
        });
        show(main);
    }

    @Test
    public void anUpdateKeepsTheUserStoredByTheFirstSchema() {
        HFApplication app = (HFApplication) RuntimeEnvironment.getApplication();
        // The open session database is closed before it is deleted, so the file can be replaced.
        HFApplication.getDaoSession().getDatabase().close();
        app.deleteDatabase("hf.db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("hf.db"), null);
        // This is the USER table as the first schema laid it out, built by hand rather than by the
        // app.
        old.execSQL("CREATE TABLE \"USER\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"USER_ID\" INTEGER,"
                + "\"ACCESS\" TEXT,\"TOKEN\" TEXT,\"NICK_NAME\" TEXT,\"HEAD_PORTRAIT\" TEXT);");
        old.execSQL("INSERT INTO \"USER\" (\"USER_ID\",\"ACCESS\") VALUES (?,?)", new Object[]{7L, "kept"});
        // Version 1 makes the app's open helper see an older database and run its upgrade on the
        // next open.
        old.setVersion(1);
        old.close();
        // Re-running onCreate reopens the database the way a restarted app would.
        app.onCreate();
        assertEquals("kept", UserUtils.getCurrentAccess());
        assertEquals(2, HFApplication.getDatabaseVersion());
    }

    /**
     * Prints a header with the screen's class name, then its visible texts in layout order.
     */
    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Ui.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
