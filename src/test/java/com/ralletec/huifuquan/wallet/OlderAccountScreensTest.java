/*
 * Exercises the older account screens against the server state. Withdrawal starts from the account
 * page and returns to it with a reloaded balance, while binding a card starts from the card page
 * and sets the trade password. The trading records tabs are filled from orders written straight
 * into the state. Balances are compared in fen (hundredths) on the server and in yuan on the
 * screens. Each form is submitted once per error, and the toast shows which check came first.
 */
package com.ralletec.huifuquan.wallet;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.next;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.Ui.toast;
import static com.ralletec.huifuquan.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.BindBankCardActivity;
import com.ralletec.huifuquan.ui.activity.me.MyBankAccountActivity;
import com.ralletec.huifuquan.ui.activity.me.MyBankCardActivity;
import com.ralletec.huifuquan.ui.activity.me.TradingRecordActivity;
import com.ralletec.huifuquan.ui.activity.me.WithdrawActivity;
import com.ralletec.huifuquan.ui.fragment.me.TradeTabConsumptionFragment;
import com.ralletec.huifuquan.ui.fragment.me.TradeTabCreditScoreFragment;
import com.ralletec.huifuquan.utils.PasswordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

/** The orphan older "my account" screens: W12 withdraw, W13 the bank card, W14 the trading records. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountScreensTest {

    @Test
    public void theWithdrawableMoneyIsWithdrawnToTheCardAndReloaded() {
        // The member account is given 500, which the server keeps as 50000 fen.
        State.Member m = WalletFixture.newMember("123456", 11, 500);
        WalletFixture.card(m, State.ROLE_MEMBER, "6222020000001234");
        MyBankAccountActivity account = open(MyBankAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBankAccountActivity.class)
                        .putExtra("extra_withdraw_money", "500.0"));
        assertEquals("500.0元", text(account, R.id.tv_withdraw_money));
        click(account, R.id.rl_withdraw);
        Intent withdrawIntent = next(account);
        assertEquals(500.0, withdrawIntent.getDoubleExtra("extra_balance", 0), 0);

        WithdrawActivity withdraw = open(WithdrawActivity.class, withdrawIntent);
        type(withdraw, R.id.et_withdraw_amount, "120.5");
        click(withdraw, R.id.btn_confirm_withdraw);
        // The amount alone is not enough: a missing password gives the generic "incomplete" toast.
        assertEquals("请填写完整信息", toast());
        type(withdraw, R.id.et_withdraw_pwd, "123456");
        type(withdraw, R.id.et_withdraw_amount, "600");
        click(withdraw, R.id.btn_confirm_withdraw);
        // 600 is over the 500 balance and is refused before the password is checked.
        assertEquals("余额不足", toast());
        type(withdraw, R.id.et_withdraw_amount, "120.5");
        type(withdraw, R.id.et_withdraw_pwd, "123457");
        click(withdraw, R.id.btn_confirm_withdraw);
        assertEquals("交易密码错误", toast());
        type(withdraw, R.id.et_withdraw_pwd, "123456");
        click(withdraw, R.id.btn_confirm_withdraw);
        assertEquals("提现成功", toast());
        assertTrue(withdraw.isFinishing());
        // 120.5 yuan is 12050 fen, so 37950 fen is left. The account page reloads and shows this
        // as "379.5".
        assertEquals(50000 - 12050, m.balance(State.ROLE_MEMBER));
        Ui.waitUntil("the new balance", () -> "379.5".equals(text(account, R.id.tv_withdraw_money)));
    }

    @Test
    public void aCardIsAddedWithASixDigitPasswordAndThenShown() {
        // The member is made without a password, so the card page first offers "add card" and
        // hides the card details.
        State.Member m = WalletFixture.newMember(null, 11, 10);
        MyBankCardActivity cardPage = open(MyBankCardActivity.class);
        Ui.waitUntil("the add button", () -> "添加银行卡".equals(text(cardPage, R.id.btn_change_bank_card)));
        assertEquals(View.GONE, cardPage.findViewById(R.id.rl_card_info).getVisibility());
        click(cardPage, R.id.btn_change_bank_card);

        BindBankCardActivity bind = open(BindBankCardActivity.class, next(cardPage));
        click(bind, R.id.btn_confirm_bind);
        assertEquals("请填写完整信息", toast());
        type(bind, R.id.et_id_card, "440301199001011234");
        type(bind, R.id.et_real_name, "王五");
        type(bind, R.id.et_bank_card_no, "6222020000005678");
        type(bind, R.id.et_withdraw_pwd, "12345");
        click(bind, R.id.btn_confirm_bind);
        // The withdrawal password must have exactly six digits, and five is rejected.
        assertEquals("提现密码须为6位", toast());
        type(bind, R.id.et_withdraw_pwd, "123456");
        click(bind, R.id.btn_confirm_bind);
        assertEquals("绑定银行卡成功", toast());
        assertTrue(bind.isFinishing());
        // Binding the card also sets the member's trade password, stored in the same encrypted
        // form as the login password.
        assertEquals(PasswordUtils.encrypt("123456"), m.tradePassword);

        // The card page reloads after the bind and masks all but the last four digits.
        Ui.waitUntil("the card", () -> "卡号：**** **** **** 5678".equals(text(cardPage, R.id.tv_bank_card_no)));
        assertEquals("银行卡（持卡人：王五）", text(cardPage, R.id.tv_bank_name_and_holder_name));
        assertEquals("更换银行卡", text(cardPage, R.id.btn_change_bank_card));
    }

    @Test
    public void theTabsListPaymentsAndThePointsTheyEarned() {
        State.Member m = WalletFixture.newMember("123456", 11, 10);
        // The amounts are in fen, so 2550 appears as -25.5 and 10000 as -100.0 on the consumption
        // tab.
        paidOrder(m, 1, 2550);
        paidOrder(m, 2, 10000);
        TradingRecordActivity screen = open(TradingRecordActivity.class);

        WalletFixture.rows(list(screen, TradeTabConsumptionFragment.class), "-25.5", "-100.0");
        WalletFixture.rows(list(screen, TradeTabCreditScoreFragment.class), "+22", "+90");
        assertTrue(Ui.texts(screen.findViewById(R.id.tab_layout)).containsAll(java.util.Arrays.asList("消费", "信用积分")));
    }

    private static void paidOrder(State.Member m, long shopId, long fen) {
        State st = Accounts.state();
        synchronized (st) {
            // Creates the order straight in the state and marks it paid, without going through any
            // screen.
            State.Order order = st.newOrder(m, st.shop(shopId), fen, 4);
            order.status = "PAID";
            // The paid time is offset by the order id, so orders with different ids get different
            // times.
            order.paidTime = st.now() + order.id;
        }
    }

    private static RecyclerView list(TradingRecordActivity screen, Class<? extends Fragment> tab) {
        // The one-element array lets the lambda hand the fragment it found back out, since a
        // lambda can only read effectively final locals.
        Fragment[] found = new Fragment[1];
        Ui.waitUntil("the tab " + tab.getSimpleName(), () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // A tab's fragment can be present before its view exists, so the match also
                // requires the view.
                if (tab.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return found[0].getView().findViewById(R.id.recycler_view);
    }
}
