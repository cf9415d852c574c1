package com.ralletec.huifuquan.pay;

import com.ralletec.huifuquan.Ui;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.bean.User;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import java.time.Duration;
import java.util.Random;

import server.State;

/** Pay tests: members of their own on the shared server, and the main looper's clock. */
final class PayFixture {

    private static final Random RANDOM = new Random();

    private PayFixture() {
    }

    /** A new member, logged in on the device, with a trade password (if given) and a balance in yuan. */
    static State.Member newMember(String tradePassword, double memberBalance) {
        State st = Accounts.state();
        synchronized (st) {
            String phone;
            do {
                phone = "1370" + String.format("%07d", RANDOM.nextInt(10_000_000));
            } while (st.memberByPhone(phone) != null);
            State.Member m = st.newMember(phone, PasswordUtils.encrypt("123456"));
            m.tradePassword = tradePassword == null ? null : PasswordUtils.encrypt(tradePassword);
            st.credit(m, State.ROLE_MEMBER, Math.round(memberBalance * 100));
            st.logIn(m);
            UserUtils.saveUser(new User(null, m.id, m.access, m.token, m.nickName, m.headPortrait, m.rcode));
            return m;
        }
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
