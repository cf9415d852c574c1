package com.ralletec.huifuquan.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.utils.PasswordUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import server.State;

/** Helpers of the shop tests: fresh members, the rows of a list, waiting for toasts. */
final class ShopUi {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 5000));

    private ShopUi() {
    }

    /** A new member (password 123456) with these bonus points, logged in on the device. */
    static State.Member newMember(long integral) {
        String phone;
        do {
            phone = String.format("1360000%04d", NEXT.incrementAndGet() % 10000);
        } while (Accounts.state().memberByPhone(phone) != null);
        State.Member m;
        synchronized (Accounts.state()) {
            m = Accounts.state().newMember(phone, PasswordUtils.encrypt("123456"));
            m.integral = integral;
        }
        Accounts.logIn(phone);
        return m;
    }

    /** The intent a screen's own start method puts together, to start it with. */
    static Intent intent(Class<?> screen, String key, long value) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
    }

    /**
     * Clicks a view bound by a *_ViewBinding: its debouncing listener takes one click per main
     * looper turn, and its flag outlives the test that cleared it.
     */
    static void click(View view) {
        Ui.allowClicks();
        view.performClick();
    }

    static void waitToast(String text) {
        Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static BaseQuickAdapter<?, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    /** The row of the list whose view textId shows text, the list laid out tall enough to hold it. */
    static View row(RecyclerView rv, int textId, String text) {
        int width = rv.getWidth();
        rv.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, width, 40000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            View v = child.findViewById(textId);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
