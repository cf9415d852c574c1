package com.ralletec.huifuquan.pay;

import com.ralletec.huifuquan.Ui;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ralletec.huifuquan.Accounts;

import java.time.Duration;

import server.State;

/** Pay tests: members of their own on the shared server, and the main looper's clock. */
final class PayFixture {

    private PayFixture() {
    }

    /** A new member, logged in on the device, with a trade password (if given) and a balance in yuan. */
    static State.Member newMember(String tradePassword, double memberBalance) {
        State.Member m = Accounts.newMember(tradePassword);
        synchronized (Accounts.state()) {
            Accounts.state().credit(m, State.ROLE_MEMBER, Math.round(memberBalance * 100));
        }
        Accounts.saveSession(m);
        return m;
    }

    /**
     * A tap on a view, made after ButterKnife's debounce window: its DebouncingOnClickListener drops
     * every tap until a main-looper task re-enables clicks, which a test may never have run.
     */
    static void click(View view) {
        Ui.allowClicks();
        view.performClick();
    }

    /** Runs the main looper's delayed tasks for the given time (postDelayed, Handler). */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
