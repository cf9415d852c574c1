/*
 * Tests the purchase records screen: the rows, the total above them, the remark dialog, and
 * paging. Payments go to the test server first, and then the rows are read through Earn and
 * compared with the time-of-day text dropped by without. A remark opens a dialog found by the
 * fragment tag "Bundle", and a row without a remark must open nothing. The paging test adds twelve
 * payments and scrolls twice: the first scroll loads the second page and the second shows the end
 * text.
 */
package com.ralletec.huifuquan.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.earnings.ConsumptionRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** E2: the purchase records, their total, and the remark of a record in MarkDlg. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionRecordTest {

    @Test
    public void recordsWithTotalAndTheRemarkOpensInADialog() {
        State.Member m = Earn.newMember();
        // 8800 is shown as -88.00, and "不要香菜" is the remark that the dialog must show later.
        Accounts.pay(m, 1, 8800, "不要香菜");
        Accounts.pay(m, 3, 3200, "");

        ConsumptionRecordActivity screen = Ui.open(ConsumptionRecordActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(2, Earn.rows(list, 2).size());
        // 88.00 + 32.00 = 120.00.
        assertEquals("120.00", Ui.text(screen, R.id.tv_total_consumption_amount));
        // The newest payment comes first, so the 晨光咖啡 order, paid second, is row 0.
        assertEquals(Earn.list("在晨光咖啡消费", "-32.00"), without(Earn.items(list).get(0), 1));
        assertEquals(Earn.list("在福田老友记茶餐厅消费", "-88.00", "备注：不要香菜"), without(Earn.items(list).get(1), 1));

        View plain = Earn.row(list, "在晨光咖啡消费");
        assertEquals(View.GONE, plain.findViewById(R.id.lay_remark).getVisibility());
        Ui.click(plain.findViewById(R.id.tv_mark));
        // A row without a remark hides its remark area, and a tap on its mark adds no dialog.
        assertNull(screen.getFragmentManager().findFragmentByTag("Bundle"));

        View remarked = Earn.row(list, "在福田老友记茶餐厅消费");
        Ui.click(remarked.findViewById(R.id.tv_mark));
        DialogFragment[] dlg = new DialogFragment[1];
        // The one-slot array lets the wait lambda hand the found dialog back out; the wait goes on
        // until the dialog's view exists too.
        Ui.waitUntil("the remark dialog", () -> (dlg[0] = (DialogFragment) screen.getFragmentManager()
                .findFragmentByTag("Bundle")) != null && dlg[0].getView() != null);
        assertEquals("不要香菜", ((TextView) dlg[0].getView().findViewById(R.id.tv_content)).getText().toString());
        Ui.click(dlg[0].getView().findViewById(R.id.tv_sure));
        Ui.waitUntil("the dialog closed", () -> screen.getFragmentManager().findFragmentByTag("Bundle") == null);
        // Closing the dialog leaves the records screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aScrollToTheEndLoadsTheNextPageUntilTheLast() {
        State.Member m = Earn.newMember();
        // Payments of 1.00 to 12.00 total 100 × 78 = 7800, shown as 78.00.
        for (int i = 1; i <= 12; i++) {
            Accounts.pay(m, 4, i * 100, "");
        }
        ConsumptionRecordActivity screen = Ui.open(ConsumptionRecordActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The first page holds 10 rows, newest first, so row 0 is -12.00 and the total covers all
        // twelve.
        assertEquals(Earn.list("在万家便利超市消费", "-12.00"), without(Earn.rows(list, 10).get(0), 1));
        assertEquals("78.00", Ui.text(screen, R.id.tv_total_consumption_amount));

        // Scrolling to the last item loads the second page: 12 rows in all, with -1.00 last.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertEquals(Earn.list("在万家便利超市消费", "-1.00"), without(Earn.rows(list, 12).get(11), 1));
        // A second scroll to the end finds no more pages, so the list's end text appears.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.waitUntil("the end of the list", () -> Ui.texts(list).contains("没有更多数据了"));
    }

    /** The row's texts without the one at the index (the time of day, which the test does not fix). */
    private static java.util.List<String> without(java.util.List<String> row, int index) {
        // Works on a copy so the caller's row is left as it was; remove takes the int as an index,
        // not as an element.
        java.util.List<String> out = new java.util.ArrayList<>(row);
        out.remove(index);
        return out;
    }
}
