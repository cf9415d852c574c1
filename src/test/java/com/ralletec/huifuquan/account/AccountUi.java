package com.ralletec.huifuquan.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.view.InputView;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import server.State;

/** Helpers of the account tests: fresh members, typing, clicking, waiting for toasts. */
final class AccountUi {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 5000));

    private AccountUi() {
    }

    /** A phone number no member has. */
    static String newPhone() {
        String phone;
        do {
            phone = String.format("1370000%04d", NEXT.incrementAndGet() % 10000);
        } while (Accounts.state().memberByPhone(phone) != null);
        return phone;
    }

    /** A new member (password 123456) logged in on the device. */
    static State.Member newMember() {
        State.Member m = Accounts.state().newMember(newPhone(), PasswordUtils.encrypt("123456"));
        Accounts.logIn(m.phone);
        return m;
    }

    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        EditText et = v instanceof InputView ? ((InputView) v).getEtInput() : (EditText) v;
        et.setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for a toast with this text. */
    static void waitToast(String text) {
        Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void waitToast(Activity a, int res) {
        waitToast(a.getString(res));
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent waitStarted(Activity a, Class<?> next) {
        Intent[] out = new Intent[1];
        Ui.waitUntil("start of " + next.getSimpleName(), () -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(next.getName())) {
                out[0] = shadowOf(a).getNextStartedActivity();
                return true;
            }
            return false;
        });
        return out[0];
    }

    /** The SMS code the server sent to the phone. */
    static String smsCode(String phone) {
        String[] code = new String[1];
        Ui.waitUntil("sms to " + phone, () -> (code[0] = Accounts.state().lastSmsCode(phone)) != null);
        return code[0];
    }
}
