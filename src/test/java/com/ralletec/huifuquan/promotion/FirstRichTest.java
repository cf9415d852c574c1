/*
 * Drives the first-rich circle screen against the shared test server. A logged-in member's
 * recommended friend pays twice, and the screen must show the summed spending and the friend's
 * row. The top bar's action then moves from applying to dissolving. The confirm helper taps the
 * bar title, waits for the tip dialog, presses its confirm button and waits for the dialog to go,
 * so each step starts only once the previous dialog is closed. The second test recreates the
 * activity while the tip is open and checks that it comes back with its text and still closes.
 */
package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.promotion.Promo.rows;
import static com.ralletec.huifuquan.promotion.Promo.waitText;
import static com.ralletec.huifuquan.promotion.Promo.waitToast;
import static com.ralletec.huifuquan.promotion.Promo.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.FirstRichActivity;
import com.ralletec.huifuquan.ui.dialog.InOrOutRichCircleTipDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.State;

/** R10 the first-rich circle: what my recommended members spent, apply, dissolve. */
@RunWith(RobolectricTestRunner.class)
public class FirstRichTest {

    /** Taps the top bar's right title and confirms in the tip dialog. */
    private static void confirm(FirstRichActivity a, String title) {
        click(withText(a.findViewById(R.id.top_bar), title));
        Ui.waitUntil("tip", () -> tip(a) != null);
        click(tip(a).getView().findViewById(R.id.tv_sure));
        Ui.waitUntil("tip closed", () -> tip(a) == null);
    }

    /**
     * Null means no tip dialog is attached, so the helpers detect a closed dialog by waiting for
     * null.
     */
    private static DialogFragment tip(FirstRichActivity a) {
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof InOrOutRichCircleTipDlg) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void circleShowsMyMembersOrdersAndIsAppliedForThenDissolved() throws Exception {
        State.Member me = Promo.logIn(null);
        State.Member friend = Promo.member(me);
        // The payments of 3000 and 2500 add up to the 55.00 awaited below, and the second one
        // gives the friend's 25.00 row.
        Accounts.pay(friend, 1, 3000, "");
        Accounts.pay(friend, 2, 2500, "");

        FirstRichActivity a = open(FirstRichActivity.class);
        waitText(a, R.id.tv_amount, "55.00");
        View root = a.getWindow().getDecorView();
        assertEquals("1", text(root, R.id.tv_member_num));
        assertEquals("5", text(root, R.id.tv_redback_num));
        String rows = rows(a.findViewById(R.id.recycler_view), 2);
        assertTrue(rows, rows.contains(friend.nickName) && rows.contains("25.00"));

        confirm(a, "申请先富");
        waitToast("申请成功，等待审核");
        withText(a.findViewById(R.id.top_bar), "申请中");

        // reviewed half an hour later: in the circle, and it can be dissolved
        State st = Accounts.state();
        synchronized (st) {
            // Moves the shared server clock 31 minutes ahead so the application counts as
            // reviewed. The finally block takes the same amount back, so later tests on the shared
            // state see the normal clock.
            st.clockOffsetMillis += 31 * 60 * 1000L;
        }
        try {
            // The screen is reloaded by hand because nothing tells it that the server clock moved.
            // Only after the reload does the top bar offer dissolving.
            a.onRefresh();
            confirm(a, "解散先富");
            waitToast("申请成功，等待审核");
            withText(a.findViewById(R.id.top_bar), "解散申请中");
        } finally {
            synchronized (st) {
                st.clockOffsetMillis -= 31 * 60 * 1000L;
            }
        }
    }

    @Test
    public void theTipStaysOpenAcrossARotationAndStillCloses() {
        Promo.logIn(null);
        ActivityController<FirstRichActivity> screen = Robolectric.buildActivity(FirstRichActivity.class).setup();
        FirstRichActivity a = screen.get();
        waitText(a, R.id.tv_amount, "0.00");
        click(withText(a.findViewById(R.id.top_bar), "申请先富"));
        Ui.waitUntil("tip", () -> tip(a) != null);

        // recreate returns a new activity instance, so the tip is looked up on that instance. Its
        // view can still be null until the restored dialog is built, hence the second condition.
        FirstRichActivity turned = screen.recreate().get();
        Ui.waitUntil("tip again", () -> tip(turned) != null && tip(turned).getView() != null);
        assertTrue(Ui.texts(tip(turned).getView()).toString().contains("群成员红包独立结算"));
        click(tip(turned).getView().findViewById(R.id.tv_sure));
        Ui.waitUntil("tip closed", () -> tip(turned) == null);
    }
}
