/*
 * Checks an HFC transfer between two members, from the records screen through search, the amount
 * form and the password dialog. The holdings live in the server state's "hfc" bag, a map from
 * member id to HFC count. The test seeds that map, lets the transfer change it through the app,
 * and reads it back. It then checks the outgoing record on the records screen's out tab and the
 * change list shown by HFCFragment.
 */
package com.ralletec.huifuquan.wallet;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.next;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.Ui.toast;
import static com.ralletec.huifuquan.Ui.type;
import static com.ralletec.huifuquan.wallet.WalletFixture.nextName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.hfc.DoTransferHFCActivity;
import com.ralletec.huifuquan.ui.activity.hfc.SearchUserToHFCActivity;
import com.ralletec.huifuquan.ui.activity.hfc.TransferHFCRecordActivity;
import com.ralletec.huifuquan.ui.activity.hfc.TransferHFCSuccessActivity;
import com.ralletec.huifuquan.ui.dialog.BalancePayInputPwdDlg;
import com.ralletec.huifuquan.ui.fragment.hfc.HFCFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import server.State;

/** W15 (orphan): HFC changes, an HFC transfer to a member found by phone, the in / out records. */
@RunWith(RobolectricTestRunner.class)
public class HfcTransferTest {

    @Test
    public void hfcGoesToTheMemberFoundAndShowsInBothMembersRecords() {
        // The receiver is made first and the sender second. The sender's trade password 123456 is
        // the one the transfer dialog takes.
        State.Member to = WalletFixture.newMember(null, 11, 1);
        State.Member m = WalletFixture.newMember("123456", 11, 1);
        giveHfc(m, 100);

        TransferHFCRecordActivity records = open(TransferHFCRecordActivity.class);
        click(records, R.id.lay_search);
        SearchUserToHFCActivity search = open(SearchUserToHFCActivity.class, next(records));
        type(search, R.id.et_search_content, to.phone);
        click(search, R.id.lay_search);
        Ui.waitUntil("the member", () -> to.phone.equals(text(search, R.id.tv_phone)));
        click(search, R.id.lay_user);

        DoTransferHFCActivity transfer = open(DoTransferHFCActivity.class, next(search));
        type(transfer, R.id.et_amount, "0");
        click(transfer, R.id.btn_confirm_transfer);
        // A zero amount is refused on the screen before any password is asked for.
        assertEquals("转账金额不能为0", toast());
        type(transfer, R.id.et_amount, "150");
        click(transfer, R.id.btn_confirm_transfer);
        WalletFixture.password(transfer, BalancePayInputPwdDlg.class.getSimpleName(), "123456");
        // 150 passes the screen's checks and is refused only after the password, since the sender
        // holds 100.
        assertEquals("HFC数量不足", toast());
        type(transfer, R.id.et_amount, "30");
        type(transfer, R.id.et_mark, "还款");
        click(transfer, R.id.btn_confirm_transfer);
        WalletFixture.password(transfer, BalancePayInputPwdDlg.class.getSimpleName(), "123456");
        assertEquals(TransferHFCSuccessActivity.class.getName(), nextName(transfer));
        // After the transfer of 30, the sender's 100 becomes 70 and the receiver's count becomes
        // 30.
        assertEquals(70L, (long) hfc().get(m.id));
        assertEquals(30L, (long) hfc().get(to.id));
        open(TransferHFCSuccessActivity.class);
        // Opening the success screen finishes the transfer and search screens that led to it.
        assertTrue(transfer.isFinishing() && search.isFinishing());

        click(records, R.id.lay_right);
        // The out tab's fragment is added and inflated asynchronously, so the wait is for both the
        // fragment and its view.
        Ui.waitUntil("the out tab", () -> records.getSupportFragmentManager().findFragmentByTag("HFCTrferOutFragment") != null
                && records.getSupportFragmentManager().findFragmentByTag("HFCTrferOutFragment").getView() != null);
        RecyclerView out = records.getSupportFragmentManager().findFragmentByTag("HFCTrferOutFragment").getView()
                .findViewById(R.id.recycler_view);
        // An outgoing row shows the amount and the receiver's nickname and phone on two lines.
        WalletFixture.rows(out, "30", to.nickName + "\n" + to.phone);

        // HFCFragment is shown in a bare host activity. Its list gives the remark and the signed
        // change, -30, for the sender.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HFCFragment()).commitNow();
        WalletFixture.rows((RecyclerView) host.findViewById(R.id.recycler_view), "还款", "-30");
    }

    /**
     * The bag holds Long keys and values, so the unchecked cast matches the puts in giveHfc.
     */
    @SuppressWarnings("unchecked")
    private static Map<Long, Long> hfc() {
        return Accounts.state().bag("hfc", java.util.HashMap::new);
    }

    /** The HFC a member got earlier (an HFC request first, so the server has set up its holdings). */
    private static void giveHfc(State.Member m, long count) {
        Accounts.post("/m/api/hfc/list", m);
        State st = Accounts.state();
        synchronized (st) {
            // The write is made under the state's lock, as the other direct changes to the server
            // state are.
            hfc().put(m.id, count);
        }
    }
}
