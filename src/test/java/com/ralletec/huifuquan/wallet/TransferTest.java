/*
 * Robolectric tests drive a balance transfer and the transfer records against the server's State,
 * checking amounts in fen. The first test moves from the account list to a search by phone, then
 * to amount entry. From there it goes to the bottom account sheet and the password dialog, and
 * ends on the success screen. The second test seeds transfers by posting to the server directly,
 * as the transfer screen would, then checks the list order and the sign of each amount. sheet
 * waits for the account sheet fragment and returns its list so WalletFixture.tapRow can pick an
 * account.
 */
package com.ralletec.huifuquan.wallet;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.next;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.Ui.toast;
import static com.ralletec.huifuquan.Ui.type;
import static com.ralletec.huifuquan.wallet.WalletFixture.nextName;
import static com.ralletec.huifuquan.wallet.WalletFixture.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.ui.activity.transferaccount.DoTransferAccountActivity;
import com.ralletec.huifuquan.ui.activity.transferaccount.SearchUserActivity;
import com.ralletec.huifuquan.ui.activity.transferaccount.TransferAccountActivity;
import com.ralletec.huifuquan.ui.activity.transferaccount.TransferAccountRecordActivity;
import com.ralletec.huifuquan.ui.activity.transferaccount.TransferSuccessActivity;
import com.ralletec.huifuquan.ui.dialog.BalancePayInputPwdDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.State;

/** W10 transfer balance to another member found by phone, W11 the transfer records. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @Test
    public void aMemberFoundByPhoneGetsTheAmountFromThePickedAccount() {
        // The recipient starts with 1 yuan in role 11, i.e. 100 fen, the base of the check on its
        // member balance below.
        State.Member to = WalletFixture.newMember(null, 11, 1);
        // Role 11 holds 50 yuan, role 21 100.5 and role 33 10, so the member has the promotion
        // account.
        State.Member m = WalletFixture.newMember("123456", 11, 50, 21, 100.5, 33, 10);
        AppConfig.isPwd = 1;
        TransferAccountActivity start = open(TransferAccountActivity.class);
        // The total is 100.50 + 10.00 = 110.50; the 50 yuan of role 11 is left out, as is its row.
        Ui.waitUntil("the total", () -> "110.50".equals(text(start, R.id.tv_money)));
        List<String> rows = WalletFixture.rows(start.findViewById(R.id.recycler_view), "商家账户", "100.5", "推广账户", "10.0");
        assertFalse(rows.contains("会员账户"));
        click(start, R.id.lay_search);

        SearchUserActivity search = open(SearchUserActivity.class, next(start));
        // An unknown phone yields a toast and keeps the user row hidden.
        type(search, R.id.et_search_content, "13999999999");
        click(search, R.id.lay_search);
        assertEquals("没有结果", toast());
        assertEquals(View.GONE, search.findViewById(R.id.lay_user).getVisibility());
        type(search, R.id.et_search_content, to.phone);
        click(search, R.id.lay_search);
        Ui.waitUntil("the member", () -> to.phone.equals(text(search, R.id.tv_phone)));
        assertEquals(to.nickName, text(search, R.id.tv_name));
        click(search, R.id.lay_user);
        Intent doIntent = next(search);
        // The picked member's id is passed as a string extra named "id".
        assertEquals(String.valueOf(to.id), doIntent.getStringExtra("id"));

        DoTransferAccountActivity transfer = open(DoTransferAccountActivity.class, doIntent);
        click(transfer, R.id.btn_confirm_transfer);
        // An empty amount and then a zero amount are refused before the account sheet appears.
        assertEquals("请输入转账金额", toast());
        type(transfer, R.id.et_amount, "0");
        click(transfer, R.id.btn_confirm_transfer);
        assertEquals("转账金额不能为0", toast());
        type(transfer, R.id.et_amount, "19.99");
        type(transfer, R.id.et_mark, "午饭");
        // The session's access is expired on the server first, so the success below shows the
        // transfer still goes through with a stale access.
        Accounts.state().expireAccess(m.phone);
        click(transfer, R.id.btn_confirm_transfer);
        // The promotion account holds 10 yuan, less than 19.99, so it is refused; the sheet is
        // then looked up afresh for the second pick.
        tapRow(sheet(transfer), "推广账户");
        assertEquals("该帐户余额不足", toast());
        tapRow(sheet(transfer), "商家账户");
        WalletFixture.password(transfer, BalancePayInputPwdDlg.class.getSimpleName(), "123456");
        assertEquals(TransferSuccessActivity.class.getName(), nextName(transfer));
        assertEquals("转账成功", toast());
        // 19.99 yuan is 1999 fen, so the merchant balance drops from 10050 to 8051 and the
        // recipient's member balance rises from 100 to 2099.
        assertEquals(10050 - 1999, m.balance(State.ROLE_MERCHANT));
        assertEquals(100 + 1999, to.balance(State.ROLE_MEMBER));

        // Opening the success screen must finish all three earlier screens.
        open(TransferSuccessActivity.class);
        assertTrue(transfer.isFinishing() && search.isFinishing() && start.isFinishing());
    }

    @Test
    public void theRecordsShowTransfersOutAndIn() {
        // b is created last, so b's saved session is the one the records screen shows.
        State.Member a = WalletFixture.newMember("111111", 11, 10);
        State.Member b = WalletFixture.newMember("222222", 11, 80, 33, 5);
        // b sends 25.50 and 3.00 yuan, and a sends back 1.00.
        transfer(b, a, 1, 2550);
        transfer(b, a, 5, 300);
        transfer(a, b, 1, 100);

        TransferAccountRecordActivity records = open(TransferAccountRecordActivity.class);
        assertEquals("转账明细", text(records, R.id.tv_total_withdraw_amount));
        // Seen from b, outgoing amounts are negative and the incoming one positive, and rows
        // include a's phone.
        List<String> rows = WalletFixture.rows(records.findViewById(R.id.recycler_view), "-25.5", "-3.0", "1.0", a.phone);
        // The newest transfer comes first, so the order is 1.0, then -3.0, then -25.5.
        assertTrue(rows.indexOf("1.0") < rows.indexOf("-3.0"));
        assertTrue(rows.indexOf("-3.0") < rows.indexOf("-25.5"));
        // Only transfers with accountRole 1 move b's member balance: 8000 − 2550 + 100 = 5550 fen,
        // while the 300 fen went out with accountRole 5.
        assertEquals(8000 - 2550 + 100, b.balance(State.ROLE_MEMBER));
    }

    /** A transfer made earlier, sent to the server as the transfer screen sends it. */
    private static void transfer(State.Member from, State.Member to, int accountRole, long fen) {
        // Sends the member's stored tradePassword field as it stands, with an empty remark.
        Accounts.post("/pay/api/transfer/transfer", from, "toMemberId", String.valueOf(to.id),
                "accountRole", String.valueOf(accountRole), "amount", String.valueOf(fen), "remark", "",
                "password", from.tradePassword);
    }

    private static RecyclerView sheet(DoTransferAccountActivity transfer) {
        // A one-element array lets the lambda hand back the fragment it found.
        Fragment[] sheet = new Fragment[1];
        // Waits for both the fragment tagged "BottomDialog" and its view, since the list is looked
        // up inside that view.
        Ui.waitUntil("the account sheet", () -> (sheet[0] = transfer.getSupportFragmentManager()
                .findFragmentByTag("BottomDialog")) != null && sheet[0].getView() != null);
        return sheet[0].getView().findViewById(R.id.recycler_view);
    }
}
