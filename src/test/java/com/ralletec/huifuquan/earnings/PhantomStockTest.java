/*
 * Checks phantom-stock screens against the test server state: a new member makes two payments, and
 * the shares that result are read from the stock screen, the validity screen and the record screen
 * in turn. Each screen is opened from the intent the one before it started, so the three parts
 * must run in this order. The share count of 3 carried in the intent extra has to match what each
 * screen shows.
 */
package com.ralletec.huifuquan.earnings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.earnings.PhantomStockActivity;
import com.ralletec.huifuquan.ui.activity.earnings.PhantomStockRecordActivity;
import com.ralletec.huifuquan.ui.activity.earnings.PhantomStockValidActivity;
import com.ralletec.huifuquan.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import server.State;

/** E3: phantom stock (a share for every 100 points that payments bring), its validity and records. */
@RunWith(RobolectricTestRunner.class)
public class PhantomStockTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void sharesTheirValidityAndRecords() {
        State.Member m = Earn.newMember();
        Accounts.pay(m, 1, 25000, "");
        Accounts.pay(m, 2, 12000, "");

        // The list fills from a server answer, so the test waits on the share label "3 个" before
        // it reads any other field.
        PhantomStockActivity stock = Ui.open(PhantomStockActivity.class);
        RecyclerView list = stock.findViewById(R.id.recycler_view);
        Ui.waitUntil("the shares", () -> "3 个".equals(Ui.text(stock, R.id.tv_stock_amount)));
        assertEquals("3", Ui.text(stock, R.id.tv_total_amount));
        // The earnings figure is compared as a string, so it must keep exactly two decimals.
        assertEquals("370.00", Ui.text(stock, R.id.tv_red_back_earnings));
        List<List<String>> rows = Earn.rows(list, 2);
        // Each row gives its texts in order: position 0 is the title and position 2 the share
        // count. The two rows, 1 and 2 shares, add up to the total of 3.
        assertEquals(Earn.list("消费积分满300，获得幻影股", "1"), Earn.list(rows.get(0).get(0), rows.get(0).get(2)));
        assertEquals(Earn.list("消费积分满200，获得幻影股", "2"), Earn.list(rows.get(1).get(0), rows.get(1).get(2)));

        Ui.click(stock.findViewById(R.id.tv_more_record));
        Intent next = Ui.next(stock);
        assertEquals(PhantomStockValidActivity.class.getName(), next.getComponent().getClassName());
        PhantomStockValidActivity valid = Ui.open(PhantomStockValidActivity.class, next);
        RecyclerView validList = valid.findViewById(R.id.recycler_view);
        Ui.waitUntil("the valid shares", () -> "3 个".equals(Ui.text(valid, R.id.tv_stock_amount)));
        List<String> first = Earn.rows(validList, 2).get(0);
        assertEquals("消费积分满300获得的幻影股", first.get(0));
        // A share expires 365 days from now, formatted yyyy-MM-dd, in the row's fourth text.
        assertEquals(DateUtils.format("yyyy-MM-dd", new Date(System.currentTimeMillis() + 365 * DAY)), first.get(3));

        Earn.tapText(validList, "更多记录");
        Intent records = Ui.next(valid);
        // The record screen takes the total from this string extra, which it then shows as "3".
        assertEquals("3", records.getStringExtra("extra_stock_amount"));
        PhantomStockRecordActivity record = Ui.open(PhantomStockRecordActivity.class, records);
        assertEquals("3", Ui.text(record, R.id.tv_total_stock_earnings));
        assertEquals(2, Earn.rows(record.findViewById(R.id.recycler_view), 2).size());
    }
}
