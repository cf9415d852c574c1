/*
 * Tests the earnings hub for a member with agent and rsr set and a promotion balance with a bank
 * card. The state is changed under the shared server's lock before the hub opens, and the test
 * then checks the total, the seven entries, and the screen each withdraw account leads to. The
 * withdraw sheet is found by the fragment tag "BottomDialog" and looked up again after the second
 * tap.
 */
package com.ralletec.huifuquan.earnings;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.earnings.MyEarningsActivity;
import com.ralletec.huifuquan.ui.activity.earnings.PhantomStockActivity;
import com.ralletec.huifuquan.ui.activity.me.CityAgentActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.SetWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawImmediatelyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.State;

/** E4 (orphan): the earnings hub: the total, the entries the member's roles give, and withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class MyEarningsTest {

    @Test
    public void totalEntriesByRoleAndTheWithdrawAccounts() {
        State.Member m = Earn.newMember();
        // Holds the state's lock while changing it, as Earn.newMember does when it credits.
        synchronized (Accounts.state()) {
            m.agent = 1;
            m.rsr = 1;
            // The 4550 credited to the promotion role adds to the 200_000 that newMember credited.
            Accounts.state().credit(m, State.ROLE_PROMOTION, 4550);
            Accounts.state().bindBankCard(m, State.ROLE_PROMOTION, "102", "6222020000005678", "李四", "440301199001011234");
        }

        MyEarningsActivity hub = Ui.open(MyEarningsActivity.class);
        RecyclerView grid = hub.findViewById(R.id.recycler_view);
        // 200_000 + 4550 = 204550, shown as 2045.50.
        Ui.waitUntil("the total", () -> "2045.50".equals(Ui.text(hub, R.id.tv_money)));
        List<String> titles = new ArrayList<>();
        for (List<String> row : Earn.rows(grid, 7)) {
            titles.add(row.get(0));
        }
        // The seven entry titles appear in this exact order.
        assertEquals(Earn.list("幻影股", "消费积金", "推广经理", "城市代理", "消费记录", "提现记录", "提现设置"), titles);

        Ui.click(Earn.row(grid, "城市代理"));
        assertEquals(CityAgentActivity.class.getName(), Ui.next(hub).getComponent().getClassName());
        Ui.click(Earn.row(grid, "幻影股"));
        assertEquals(PhantomStockActivity.class.getName(), Ui.next(hub).getComponent().getClassName());

        // tapText climbs from the matching text to the nearest parent with a click listener, so
        // the tap reaches the view that handles it.
        Earn.tapText(grid, "提现");
        DialogFragment[] sheet = new DialogFragment[1];
        // The sheet is looked up by tag until its view exists, then its account list is read.
        Ui.waitUntil("the accounts", () -> (sheet[0] = (DialogFragment) hub.getSupportFragmentManager()
                .findFragmentByTag("BottomDialog")) != null && sheet[0].getView() != null);
        RecyclerView accounts = sheet[0].getView().findViewById(R.id.recycler_view);
        // The promotion account, which has the bound card, leads straight to the withdraw screen.
        Ui.click(Earn.row(accounts, "推广账户"));
        assertEquals(WithdrawImmediatelyActivity.class.getName(), Ui.next(hub).getComponent().getClassName());

        Earn.tapText(grid, "提现");
        // The sheet is looked up again, so this reads the sheet shown by the second tap.
        Ui.waitUntil("the accounts again", () -> (sheet[0] = (DialogFragment) hub.getSupportFragmentManager()
                .findFragmentByTag("BottomDialog")) != null && sheet[0].getView() != null);
        // The member account leads to setting a withdraw password.
        Ui.click(Earn.row((RecyclerView) sheet[0].getView().findViewById(R.id.recycler_view), "会员账户"));
        assertEquals(SetWithdrawPwdActivity.class.getName(), Ui.next(hub).getComponent().getClassName());
    }
}
