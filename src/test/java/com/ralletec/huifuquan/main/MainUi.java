package com.ralletec.huifuquan.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import server.State;

/** Helpers of the main-screen tests: start the main screen, find a tab, rows, toasts. */
final class MainUi {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 5000));

    private MainUi() {
    }

    /** A new member (password 123456) logged in on the device. */
    static State.Member newMember() {
        String phone;
        do {
            phone = String.format("1360000%04d", NEXT.incrementAndGet() % 10000);
        } while (Accounts.state().memberByPhone(phone) != null);
        State.Member m = Accounts.state().newMember(phone, PasswordUtils.encrypt("123456"));
        Accounts.logIn(m.phone);
        return m;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * A tap: ButterKnife lets one tap through per frame (a static flag that a posted runnable
     * sets again), so the flag is set before the tap and the looper idled after it.
     */
    static void click(View v) {
        allowTap();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        allowTap();
    }

    private static void allowTap() {
        Ui.allowClicks();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The next activity the screen started, leaving out the system's permission dialogs. */
    static Intent nextStarted(Activity a) {
        Intent i;
        do {
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static MainActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The view of the tab fragment (tag = its class name, as MainActivity adds it). */
    static View tab(MainActivity a, Class<? extends Fragment> fragment) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(fragment.getSimpleName());
        return f == null ? null : f.getView();
    }

    /** The shown row of the list that holds a TextView with this text, or null. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (has(child, text)) {
                return child;
            }
        }
        return null;
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void waitToast(String text) {
        Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent waitStarted(Activity a, Class<?> next) {
        Intent[] out = new Intent[1];
        Ui.waitUntil("start of " + next.getSimpleName(), () -> {
            Intent i = nextStarted(a);
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(next.getName())) {
                out[0] = i;
                return true;
            }
            return false;
        });
        return out[0];
    }

    static void assertStarted(Activity a, Class<?> next) {
        Intent i = nextStarted(a);
        assertEquals(next.getName(), i == null || i.getComponent() == null ? null : i.getComponent().getClassName());
    }
}
