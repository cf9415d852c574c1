package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.Ui;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** Promotion tests: members and shops of their own on the shared server, payments, taps. */
final class Promo {

    private Promo() {
    }

    /** A new member on the server (trade password 123456, 1000 yuan), not logged in on the device. */
    static State.Member member(State.Member recommender) {
        State.Member m = Accounts.newMember("123456");
        synchronized (Accounts.state()) {
            m.recommenderId = recommender == null ? 0 : recommender.id;
            Accounts.state().credit(m, State.ROLE_MEMBER, 100000);
        }
        return m;
    }

    /** A new member, logged in on the device. */
    static State.Member logIn(State.Member recommender) {
        State.Member m = member(recommender);
        Accounts.saveSession(m);
        return m;
    }

    /** A new shop in the city whose owner (a new member) registered with the recommender's code. */
    static State.Shop shop(State.Member recommender, String cityCode, String name) {
        State st = Accounts.state();
        State.Member owner = member(recommender);
        synchronized (st) {
            State.Shop shop = new State.Shop();
            shop.id = st.newShopId();
            shop.name = name;
            shop.cityCode = cityCode;
            shop.phone = owner.phone;
            shop.ownerId = owner.id;
            shop.createdTime = st.now();
            st.shops.put(shop.id, shop);
            owner.shopId = shop.id;
            owner.shopRole = 1;
            owner.merchantStatus = "AUDIT_PASSED";
            return shop;
        }
    }

    /** The intent of the screen the activity started next, after checking its class. */
    static Intent started(Activity a, Class<?> next) {
        Intent[] intent = new Intent[1];
        Ui.waitUntil(next.getSimpleName() + " started", () -> (intent[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(next.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** Waits until the view with the id under the activity shows the text. */
    static void waitText(Activity a, int id, String text) {
        Ui.waitUntil(text, () -> {
            View v = a.getWindow().getDecorView().findViewById(id);
            return v != null && text.equals(((TextView) v).getText().toString());
        });
    }

    static void waitToast(String text) {
        Ui.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void waitToast(int res) {
        waitToast(RuntimeEnvironment.getApplication().getString(res));
    }

    /** Waits until the list's adapter holds the items and returns the texts of its rows. */
    static String rows(RecyclerView list, int count) {
        Ui.waitUntil(count + " rows", () -> list.getAdapter() != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            sb.append(Ui.texts(list.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    /** Taps the row of the list at the adapter position (headers included). */
    static void tapRow(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        click(holder.itemView);
    }

    /** Moves the server's clock and logs the device's member in again (the old access is stale). */
    static void later(State.Member m, long millis) {
        State st = Accounts.state();
        synchronized (st) {
            st.clockOffsetMillis += millis;
            st.logIn(m);
        }
        Accounts.saveSession(m);
    }

    /** The visible text view under the root that shows the text, once there is one. */
    static View withText(View root, String text) {
        View[] found = new View[1];
        Ui.waitUntil(text, () -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    static ViewGroup root(Activity a) {
        return (ViewGroup) a.getWindow().getDecorView();
    }
}
