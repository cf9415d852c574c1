/*
 * Tests the consumption points screen for a member who has two shop orders and a bonus from
 * another member, with a type filter, a month picker and links onward. Payments and the bonus are
 * posted to the shared test server first, and then the screen is opened and read through Earn's
 * row helpers. A second test expires the member's access on the server before opening the screen,
 * and checks that the records still load under a different access.
 */
package com.ralletec.huifuquan.earnings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.earnings.ConsumptionCreditActivity;
import com.ralletec.huifuquan.ui.activity.earnings.CreditRecordActivity;
import com.ralletec.huifuquan.utils.DateUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.ralletec.huifuquan.view.WordIconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import server.State;

/** E1: the consumption points, the points still needed for a share, and the records by type. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionCreditTest {

    @Test
    public void pointsAndRecordsFilteredByType() {
        State.Member giver = Earn.newMember();
        // The giver's own order is on the giver's account, so it never appears among m's three
        // records.
        Accounts.pay(giver, 3, 5000, "");
        State.Member m = Earn.newMember();
        Accounts.pay(m, 1, 25000, "");
        Accounts.pay(m, 2, 12000, "");
        // Posted with the giver's session: 15 points go to m, and they show as the bonus row
        // "来自…的打赏".
        Accounts.post("/m/api/member/bonuspoints", giver, "memberId", String.valueOf(m.id), "integral", "15");

        ConsumptionCreditActivity screen = Ui.open(ConsumptionCreditActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // 225 + 108 + 15 = 348, which is the two orders' points plus the bonus.
        Ui.waitUntil("the points", () -> "348".equals(Ui.text(screen, R.id.tv_credit_amount)));
        assertEquals("还需67积分", Ui.text(screen, R.id.tv_need_credit_amount));
        // Three records are expected: the two orders and the bonus.
        assertEquals(3, Earn.rows(list, 3).size());
        assertEquals("15", amountOf(Earn.items(list), "来自" + giver.nickName + "的打赏"));

        Ui.click(screen.findViewById(R.id.type));
        Earn.tapPopupRow("商家下单");
        // After the type filter "商家下单", only the two order rows are left, and the bonus is
        // dropped.
        Ui.waitUntil("the orders only", () -> Earn.items(list).size() == 2);
        assertEquals("108", amountOf(Earn.items(list), "在蜀香园火锅消费获得积分"));
        assertEquals("225", amountOf(Earn.items(list), "在福田老友记茶餐厅消费获得积分"));

        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Last month is formatted as yyyy-MM to match the popup rows, and only the label that gets
        // picked is checked.
        String month = DateUtils.format("yyyy-MM", lastMonth.getTime());
        Ui.click(screen.findViewById(R.id.iv_year_month));
        Earn.tapPopupRow(month);
        assertEquals(month, Ui.text(screen, R.id.tv_year_month));

        Ui.click(screen.findViewById(R.id.tv_credit_declare));
        assertEquals(WebActivity.class.getName(), Ui.next(screen).getComponent().getClassName());
        Ui.click(screen.findViewById(R.id.tv_more_record));
        Intent more = Ui.next(screen);
        // The record page receives the total as a string extra, and it shows that same value on
        // open.
        assertEquals("348", more.getStringExtra("extra_credit_amount"));

        CreditRecordActivity records = Ui.open(CreditRecordActivity.class, more);
        RecyclerView all = records.findViewById(R.id.recycler_view);
        assertEquals("348", Ui.text(records, R.id.tv_credit_amount));
        assertEquals(3, Earn.rows(all, 3).size());
        WordIconView menu = (WordIconView) ((TopBar) records.findViewById(R.id.top_bar)).getTopbarMenu();
        assertEquals("更多", menu.getContentDescription());
        Ui.click(menu);
        Earn.tapPopupRow("获赠积分");
        // The menu filter "获赠积分" leaves only the bonus row.
        Ui.waitUntil("the bonus only", () -> Earn.items(all).size() == 1);
        assertEquals("15", amountOf(Earn.items(all), "来自" + giver.nickName + "的打赏"));
    }

    @Test
    public void anExpiredAccessIsRenewedAndTheRecordsAskedAgain() {
        State.Member m = Earn.newMember();
        Accounts.pay(m, 4, 9900, "");
        // The access the member had before expiry is kept, so the test can check the device ends
        // with another one.
        String stale = m.access;
        Accounts.state().expireAccess(m.phone);

        ConsumptionCreditActivity screen = Ui.open(ConsumptionCreditActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The records still arrive (9900 shows as 89 points) even though the first access was
        // expired on the server.
        assertEquals("89", amountOf(Earn.rows(list, 1), "在万家便利超市消费获得积分"));
        org.junit.Assert.assertNotEquals(stale, com.ralletec.huifuquan.utils.UserUtils.getCurrentAccess());
    }

    /** The amount (last text) of the row whose description is desc. */
    private static String amountOf(java.util.List<java.util.List<String>> rows, String desc) {
        // Returns the last text of the first row whose first text equals desc; when no row
        // matches, it throws with every row listed, so the failure shows what was there.
        for (java.util.List<String> row : rows) {
            if (row.get(0).equals(desc)) {
                return row.get(row.size() - 1);
            }
        }
        throw new AssertionError(desc + " not in " + rows);
    }
}
