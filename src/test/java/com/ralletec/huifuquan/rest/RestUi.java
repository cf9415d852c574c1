package com.ralletec.huifuquan.rest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import server.State;

/** Helpers of the [rest] tests: fresh members, a host for orphan fragments, clicks, toasts. */
final class RestUi {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 5000));

    private RestUi() {
    }

    /** A new member (password 123456) logged in on the device. */
    static State.Member newMember() {
        State.Member m = newMemberOnServer();
        Accounts.logIn(m.phone);
        return m;
    }

    /** A new member on the server only. */
    static State.Member newMemberOnServer() {
        String phone;
        do {
            phone = String.format("1360000%04d", NEXT.incrementAndGet() % 10000);
        } while (Accounts.state().memberByPhone(phone) != null);
        State.Member m = Accounts.state().newMember(phone, PasswordUtils.encrypt("123456"));
        m.nickName = "会员" + phone.substring(7);
        return m;
    }

    /** Shows the fragment in a plain BaseActivity, as a host screen would. */
    static BaseActivity host(Fragment fragment) {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    static void waitToast(String text) {
        Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void waitText(View root, String text) {
        Ui.waitUntil("text " + text, () -> Ui.texts(root).contains(text));
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent waitStarted(Activity a, Class<?> next) {
        Intent[] out = new Intent[1];
        Ui.waitUntil("start of " + next.getSimpleName(), () -> {
            Intent i = shadowOf(a).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(next.getName())) {
                out[0] = i;
                return true;
            }
            return false;
        });
        return out[0];
    }
}
