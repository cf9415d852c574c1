/*
 * Tests the screen that puts phantom stock and HFC side by side. The members, an order and HFC
 * transfers are set up on the server first, and the stored "marktime" decides whether the HFC tip
 * is expected when the right tab is first chosen. The first test reads both headers, the stock
 * list, and the tip that shows once. The second test pages through eleven transfers and checks
 * that each appears once, newest first. hfcSender gives a new member 80 HFC in the server state to
 * send from.
 */
package com.ralletec.huifuquan.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.earnings.PhantomStockOrHFCActivity;
import com.ralletec.huifuquan.ui.activity.earnings.PhantomStockValidActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.State;

/** E6 (orphan): phantom stock and HFC side by side: the two headers, the tabs and the HFC tip. */
@RunWith(RobolectricTestRunner.class)
public class PhantomStockOrHfcTest {

    @Test
    public void bothHeadersTheStockListAndTheHfcTab() {
        // The sender comes with an 80 HFC balance, so the transfers below have something to move.
        State.Member sender = hfcSender();
        State.Member m = Earn.newMember();
        Accounts.pay(m, 2, 23000, "");
        // The sign is the digest of the recipient id with the amount appended: for id 7 and amount
        // "25", digest("725").
        Accounts.post("/m/api/hfc/transfer", sender, "toMemberId", String.valueOf(m.id), "amount", "25",
                "remark", "", "password", sender.tradePassword, "sign", PasswordUtils.digest(m.id + "25"));
        // -1 is stored, so the tip is expected on the first switch to HFC.
        com.ralletec.huifuquan.utils.SpUtils.putLong("marktime", -1L);

        PhantomStockOrHFCActivity screen = Ui.open(PhantomStockOrHFCActivity.class);
        // The order of 23000 gives the member 2 stock, and 230.00 shows as its earnings.
        Ui.waitUntil("the stock header", () -> "2个".equals(Ui.text(screen, R.id.tv_stock_amount)));
        assertEquals("230.00", Ui.text(screen, R.id.tv_red_back_earnings));
        // The 25 HFC transferred shows as both the amount and the earnings.
        Ui.waitUntil("the HFC header", () -> "25".equals(Ui.text(screen, R.id.tv_hfc_amount)));
        assertEquals("25", Ui.text(screen, R.id.tv_hfc_earnings));

        View stockTab = screen.getSupportFragmentManager().findFragmentByTag("PhantomStockFragment").getView();
        // The single stock record carries the rule text "消费积分满200，获得幻影股".
        assertEquals("消费积分满200，获得幻影股", Earn.rows((RecyclerView) stockTab.findViewById(R.id.recycler_view), 1).get(0).get(0));
        Ui.click(stockTab.findViewById(R.id.tv_more_record));
        assertEquals(PhantomStockValidActivity.class.getName(), Ui.next(screen).getComponent().getClassName());

        String tip = "PhantomStockOrHFCActivity";
        // The tip is absent until the HFC side is chosen.
        assertNull(screen.getFragmentManager().findFragmentByTag(tip));
        Ui.click(screen.findViewById(R.id.lay_right));
        Ui.waitUntil("the HFC tip", () -> screen.getFragmentManager().findFragmentByTag(tip) != null);
        assertEquals(true, Ui.texts(screen.findViewById(R.id.top_bar)).contains("HFC"));
        Ui.waitUntil("the HFC tab", () -> screen.getSupportFragmentManager().findFragmentByTag("HFCFragment") != null
                && screen.getSupportFragmentManager().findFragmentByTag("HFCFragment").isVisible());
        // The tip is a platform DialogFragment, while the tabs use the support manager, which is
        // why there are two managers here.
        Ui.click(((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag(tip)).getView()
                .findViewById(R.id.tv_sure));
        Ui.waitUntil("the tip closed", () -> screen.getFragmentManager().findFragmentByTag(tip) == null);

        // Going left and back right is a second switch to HFC, and this time no tip appears.
        Ui.click(screen.findViewById(R.id.lay_left));
        Ui.click(screen.findViewById(R.id.lay_right));
        Ui.waitUntil("the HFC tab again", () -> screen.getSupportFragmentManager().findFragmentByTag("HFCFragment").isVisible());
        assertNull("the tip shows at most once in 30 days", screen.getFragmentManager().findFragmentByTag(tip));
    }

    @Test
    public void aLoadMoreOfTheHfcChangesShowsEachOnce() {
        State.Member sender = hfcSender();
        State.Member m = Earn.newMember();
        List<String> sent = new ArrayList<>();
        // add(0, …) builds the expected list newest first, so "转入11" heads it.
        for (int i = 1; i <= 11; i++) {
            Accounts.post("/m/api/hfc/transfer", sender, "toMemberId", String.valueOf(m.id), "amount", "1",
                    "remark", "转入" + i, "password", sender.tradePassword, "sign", PasswordUtils.digest(m.id + "1"));
            sent.add(0, "转入" + i);
        }
        // The time stored is now, so the tip is not expected and does not need handling.
        com.ralletec.huifuquan.utils.SpUtils.putLong("marktime", System.currentTimeMillis());

        PhantomStockOrHFCActivity screen = Ui.open(PhantomStockOrHFCActivity.class);
        Ui.click(screen.findViewById(R.id.lay_right));
        Ui.waitUntil("the HFC tab", () -> screen.getSupportFragmentManager().findFragmentByTag("HFCFragment") != null);
        RecyclerView list = (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("HFCFragment")
                .getView().findViewById(R.id.recycler_view);
        // The first page holds 10 of the 11 transfers.
        Earn.rows(list, 10);
        // Scrolling to the end loads the 11th, and the check below shows that no transfer repeats.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        List<String> shown = new ArrayList<>();
        for (List<String> row : Earn.rows(list, 11)) {
            shown.add(row.get(0));
        }
        assertEquals(sent, shown);
    }

    /** A member who holds 80 HFC to transfer. */
    private static State.Member hfcSender() {
        State.Member sender = Earn.newMember();
        // The sender's HFC list is asked for once before the balance is put into the state's "hfc"
        // bag.
        Accounts.post("/m/api/hfc/list", sender);
        synchronized (Accounts.state()) {
            // Sets the balance to 80 under the state's lock, in the bag created on first use.
            Accounts.state().<Map<Long, Long>>bag("hfc", java.util.HashMap::new).put(sender.id, 80L);
        }
        return sender;
    }
}
