/*
 * Checks the shop takings screens against orders written straight into the shared server state.
 * The first test pays a shop three times at different ages and reads yesterday's figure, the total
 * and the rows, then follows a row to the full records. It also checks that a member without a
 * shop gets refusals and an empty total. The second test taps the remark and the phone of
 * particular rows and checks that each acts for its own row.
 */
package com.ralletec.huifuquan.merchant;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.merchant.Shops.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.earnings.ShopEarningsActivity;
import com.ralletec.huifuquan.ui.activity.me.ShopEarningsRecordActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MyShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.State;

/** M7 the shop's takings: yesterday, total, the last days' chart, the records. */
@RunWith(RobolectricTestRunner.class)
public class ShopEarningsTest {

    @Test
    public void yesterdayTheTotalAndEachTakingAreShown() {
        State.Member payer = Shops.newMember();
        State.Member owner = Shops.owner();
        // The 1250 fen paid one day ago is yesterday's takings, shown as 12.5. Adding 3000 and 500
        // gives 4750 fen, shown as the total 47.50.
        Shops.paid(payer, owner, 1250, 1, "少辣");
        Shops.paid(payer, owner, 3000, 3, null);
        Shops.paid(payer, owner, 500, 20, null);
        MyShopActivity myShop = open(MyShopActivity.class, QrCodeTest.myShop(owner));
        click(myShop, R.id.ll_account_checking);
        ShopEarningsActivity earnings = follow(myShop, ShopEarningsActivity.class);
        // Waits on the total because the figures load after the screen opens; the fields read next
        // are asserted without a wait.
        Ui.waitUntil("the total", () -> "47.50".equals(text(earnings, R.id.tv_2)));
        assertEquals("12.5", text(earnings, R.id.tv_1));
        assertEquals("累计营业额：47.50元", text(earnings, R.id.tv_all_data));
        RecyclerView list = earnings.findViewById(R.id.recycler_view);
        // 5.0 is the twenty-day-old taking, so once it is listed all three rows are in the
        // adapter.
        Ui.waitUntil("three takings", () -> Shops.texts(list).contains("5.0"));
        List<String> rows = Shops.texts(list);
        // The newer 12.5 row must come before the 30.0 row, and the remark shows with its prefix.
        assertTrue(rows.toString(), rows.indexOf("12.5") < rows.indexOf("30.0") && rows.contains("备注：少辣"));
        assertTrue(rows.contains("收款来自" + payer.nickName));

        click(list.getChildAt(0).findViewById(R.id.tv_more_record));
        ShopEarningsRecordActivity records = follow(earnings, ShopEarningsRecordActivity.class);
        assertEquals("47.50元", text(records, R.id.tv_total_amount));
        RecyclerView all = records.findViewById(R.id.recycler_view);
        Ui.waitUntil("the records", () -> Shops.texts(all).contains("5.0"));

        Shops.newMember();
        ShopEarningsActivity refused = open(ShopEarningsActivity.class);
        // A member without a shop draws two toasts, and which one comes last is not fixed, so
        // either text is accepted.
        Ui.waitUntil("both refusals", () -> ShadowToast.shownToastCount() >= 2);
        assertTrue(Arrays.asList("您还不是商户", "获取数据失败").contains(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(refused, R.id.tv_all_data));
    }

    @Test
    public void theFirstTapOnARowsMarkOrPhoneActsForThatRow() {
        State.Member first = Shops.newMember();
        State.Member second = Shops.newMember();
        State.Member owner = Shops.owner();
        Shops.paid(first, owner, 1250, 1, "少辣");
        Shops.paid(second, owner, 3000, 2, "多葱");
        ShopEarningsActivity earnings = open(ShopEarningsActivity.class);
        RecyclerView list = earnings.findViewById(R.id.recycler_view);
        Ui.waitUntil("both takings", () -> Shops.texts(list).contains("30.0"));

        // Scrolls the row into view, because Shops.row only returns a row whose view holder is on
        // screen.
        list.scrollToPosition(2);
        click(Shops.row(list, "备注：多葱").findViewById(R.id.tv_mark));
        DialogFragment[] dlg = new DialogFragment[1];
        // The remark dialog is looked up by the tag "Bundle", and the wait also needs its view,
        // since the content is read from it.
        Ui.waitUntil("the remark dialog", () -> (dlg[0] = (DialogFragment) earnings.getFragmentManager()
                .findFragmentByTag("Bundle")) != null && dlg[0].getView() != null);
        assertEquals("多葱", text(dlg[0].getView(), R.id.tv_content));

        list.scrollToPosition(1);
        click(Shops.row(list, "备注：少辣").findViewById(R.id.lay_phone));
        Intent dial = Ui.next(earnings);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is the first payer's phone, which Shops.paid stores as the order's
        // contact phone.
        assertEquals("tel:" + first.phone, dial.getDataString());
    }
}
