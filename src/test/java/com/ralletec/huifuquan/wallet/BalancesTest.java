/*
 * Checks the wallet overview screen against a member with three funded accounts. The total and the
 * list rows come from the server state, and the test then taps each row in turn. Each tap's
 * outcome depends on whether that account has a bound card and on AppConfig.isPwd, so the flag is
 * changed only after the card-less taps that need it at 1.
 */
package com.ralletec.huifuquan.wallet;

import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.wallet.WalletFixture.card;
import static com.ralletec.huifuquan.wallet.WalletFixture.nextName;
import static com.ralletec.huifuquan.wallet.WalletFixture.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.ui.activity.smartclear.SmartClearActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.BindWithdrawBankCardActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.SetWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawImmediatelyActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** W1: the balance of every account ("我的收益") and where a tap on an account leads. */
@RunWith(RobolectricTestRunner.class)
public class BalancesTest {

    @Test
    public void eachAccountShowsItsBalanceAndLeadsToWithdrawOrBinding() {
        // After the password, the arguments read as role and balance pairs: the asserted total
        // 1588.50 is 300 + 1200.5 + 88.
        State.Member m = WalletFixture.newMember("123456", 11, 300, 21, 1200.5, 33, 88);
        card(m, State.ROLE_MERCHANT, "6222020000001234");
        // With the flag at 1, a tap on an account without a card leads to card binding rather than
        // to setting the withdrawal password.
        AppConfig.isPwd = 1;
        SmartClearActivity screen = open(SmartClearActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);

        Ui.waitUntil("the total", () -> "1588.50".equals(text(screen, R.id.tv_money)));
        // The rows show each balance as a double, so 300 appears as "300.0".
        WalletFixture.rows(list, "300.0", "会员账户", "不可提现", "1200.5", "商家账户", "88.0", "推广账户", "可提现");

        tapRow(list, "会员账户");
        // The member account is shown as not withdrawable, so its row starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        tapRow(list, "商家账户");
        Intent withdraw = Ui.next(screen);
        assertEquals(WithdrawImmediatelyActivity.class.getName(), withdraw.getComponent().getClassName());
        // The merchant account has a card, so it goes straight to withdrawal and carries its
        // balance in the serialized account.
        assertEquals(1200.5, ((WithdrawAccount) withdraw.getSerializableExtra("extra_withdraw_account")).getAmount(), 0);

        tapRow(list, "推广账户");
        Intent bind = Ui.next(screen);
        assertEquals(BindWithdrawBankCardActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(33, ((WithdrawAccount) bind.getSerializableExtra("extra_withdraw_account")).getRoleId());

        // The same card-less promotion row now leads to setting the withdrawal password, because
        // the flag is 0.
        AppConfig.isPwd = 0;
        tapRow(list, "推广账户");
        assertEquals(SetWithdrawPwdActivity.class.getName(), nextName(screen));

        WalletFixture.tapText(screen.findViewById(R.id.top_bar), "提现记录");
        assertEquals(WithdrawRecordActivity.class.getName(), nextName(screen));
    }
}
