/*
 * Robolectric tests drive the withdraw screen, opened with a WithdrawAccount built in the test,
 * against the server's State. The first test meets the amount checks in turn, then a wrong and a
 * right trade password in the password dialog, and checks the merchant balance in fen. The second
 * test withdraws part of the balance and then all the rest. It then expires the access and opens
 * the records, checking their order, the total and that the access has changed. openWithdraw needs
 * the card bound first through WalletFixture.card, since it reads that card's id from the server.
 */
package com.ralletec.huifuquan.wallet;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.Ui.toast;
import static com.ralletec.huifuquan.Ui.type;
import static com.ralletec.huifuquan.wallet.WalletFixture.card;
import static com.ralletec.huifuquan.wallet.WalletFixture.nextName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.ui.activity.withdraw.ApplyForWithdrawSuccessActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawImmediatelyActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawRecordActivity;
import com.ralletec.huifuquan.ui.dialog.WithdrawInputPwdDlg;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.State;

/** W8 withdraw to the account's card with the trade password, W9 the withdraw records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * The password dialog is found by this tag, its class's simple name.
     */
    private static final String DLG = WithdrawInputPwdDlg.class.getSimpleName();

    @Test
    public void theAmountIsCheckedThenTheTradePasswordSendsItToTheCard() {
        // Role 21 holds 60000.5 yuan, i.e. 6000050 fen, on the merchant account.
        State.Member m = WalletFixture.newMember("123456", 11, 5, 21, 60000.5);
        card(m, State.ROLE_MERCHANT, "6222020000001234");
        // The screen checks amounts against the balance passed in here, which the over-balance
        // toast quotes.
        WithdrawImmediatelyActivity screen = openWithdraw(m, 60000.5);
        assertEquals("中国工商银行（1234）", text(screen, R.id.tv_bank_card_info));

        // The checks come in order: zero is invalid, 70000 exceeds the balance, and 55000 is under
        // the balance but over the 50000 cap for a single withdrawal.
        withdraw(screen, "0");
        assertEquals("请输入有效提现数额", toast());
        withdraw(screen, "70000");
        assertEquals("提现数额不能大于当前余额60000.5", toast());
        withdraw(screen, "55000");
        assertEquals("单笔提现数额不能大于50000", toast());

        withdraw(screen, "100.5");
        // A wrong password only gives a toast; clearing it lets the right password be checked
        // alone.
        WalletFixture.password(screen, DLG, "654321");
        assertEquals("交易密码错误", toast());
        ShadowToast.reset();
        WalletFixture.password(screen, DLG, "123456");
        assertEquals(ApplyForWithdrawSuccessActivity.class.getName(), nextName(screen));
        // 100.5 yuan is 10050 fen, taken from the merchant balance.
        assertEquals(6000050 - 10050, m.balance(State.ROLE_MERCHANT));
    }

    @Test
    public void theRecordsListEveryWithdrawalAndTheTotalAlsoAfterAStaleAccess() {
        State.Member m = WalletFixture.newMember("123456", 11, 5, 21, 1000);
        card(m, State.ROLE_MERCHANT, "6222020000001234");
        WithdrawImmediatelyActivity screen = openWithdraw(m, 1000);
        withdraw(screen, "100.5");
        WalletFixture.password(screen, DLG, "123456");
        nextName(screen);
        // The second screen gets the 1000 − 100.5 = 899.5 yuan left, and withdrawing all of it
        // leaves 0.
        WithdrawImmediatelyActivity all = openWithdraw(m, 899.5);
        click(all, R.id.tv_withdraw_all);
        WalletFixture.password(all, DLG, "123456");
        nextName(all);
        assertEquals(0, m.balance(State.ROLE_MERCHANT));

        // Kept so the last check can show that loading the records replaced the expired access.
        String access = UserUtils.getCurrentAccess();
        Accounts.state().expireAccess(m.phone);
        WithdrawRecordActivity records = Ui.open(WithdrawRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The newest withdrawal, 899.50, comes before 100.50, and the total is their sum, 1000.00.
        List<String> rows = WalletFixture.rows(list, "提现状态：处理中", "899.50", "100.50");
        assertTrue(rows.indexOf("899.50") < rows.indexOf("100.50"));
        Ui.waitUntil("the total", () -> "1000.00".equals(text(records, R.id.tv_total_withdraw_amount)));
        assertNotEquals(access, UserUtils.getCurrentAccess());
    }

    private static WithdrawImmediatelyActivity openWithdraw(State.Member m, double balance) {
        WithdrawAccount account = new WithdrawAccount();
        // The id is that of the card bound on the server for the merchant role, so the helper
        // needs card() called first.
        account.setId(Accounts.state().bankCardOf(m, State.ROLE_MERCHANT).id);
        account.setRoleId(State.ROLE_MERCHANT);
        account.setAmount(balance);
        // The bank name and last digits make up the card text checked as "中国工商银行（1234）".
        account.setBankName("中国工商银行");
        account.setBankCardNo("1234");
        return Ui.open(WithdrawImmediatelyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawImmediatelyActivity.class)
                        .putExtra("extra_withdraw_account", account));
    }

    /**
     * Types the amount and taps withdraw; a toast or the password dialog follows.
     */
    private static void withdraw(WithdrawImmediatelyActivity screen, String amount) {
        type(screen, R.id.et_withdraw_amount, amount);
        click(screen, R.id.btn_withdraw);
    }
}
