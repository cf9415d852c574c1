/*
 * Pays a shop through PayActivity against the shared test server. Each test opens the screen for a
 * shop id, types an amount and taps confirm. For balance payments it then picks an account in the
 * bottom sheet and types the password in the dialog. Results are checked on the order records in
 * the server state, on the intent to PaySuccessActivity and on the latest toast. The static
 * AppConfig.isPwd and the canned APPayAssistEx answer are shared across tests, so setUp and
 * tearDown put them back.
 */
package com.ralletec.huifuquan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allinpay.appayassistex.APPayAssistEx;
import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.pay.PayActivity;
import com.ralletec.huifuquan.ui.activity.pay.PaySuccessActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.SetWithdrawPwdActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** P1: paying a shop from PayActivity (balance, bank card, WeChat, Alipay) and its checks. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Before
    public void setUp() {
        ShadowToast.reset();
        // what the home tab's member load (member/refresh isPwd) leaves for a member with a trade password
        AppConfig.isPwd = 1;
    }

    @After
    public void tearDown() {
        // Drops the canned success answer set by the bank-card test, so no later test inherits it.
        APPayAssistEx.setTestResult(null);
    }

    @Test
    public void balancePaysTheShopWithTheTradePassword() {
        // The balance is given in yuan and kept in fen, so 500 becomes the 50000 fen used at the
        // end of this test.
        State.Member m = PayFixture.newMember("123456", 500);
        PayActivity pay = open(1);
        assertEquals("福田老友记茶餐厅", text(pay, R.id.tv_shop_name));
        // The phone field fills after the member loads, so the test waits for it.
        Ui.waitUntil("the member's phone", () -> m.phone.equals(text(pay, R.id.et_phone)));

        confirm(pay, "25.5");
        // Position 0 is the balance account; typing six digits into the password is the last step,
        // and no tap follows it.
        pickAccount(pay, 0);
        password(pay).setText("123456");

        Intent next = waitForNext(pay);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("25.5", next.getStringExtra("extra_pay_amount"));
        assertEquals("余额支付", next.getStringExtra("extra_pay_mode"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The order id passed to the success screen finds the order in the server's map. 25.5 yuan
        // is stored as 2550 fen and taken from 50000, leaving 47450.
        State.Order order = Accounts.state().orders.get(next.getLongExtra("extra_order_id", -1));
        assertEquals("PAID", order.status);
        assertEquals(2550, order.amount);
        assertEquals(50000 - 2550, m.balance(State.ROLE_MEMBER));
    }

    @Test
    public void inputIsCheckedBeforeAnyOrder() {
        // With no user logged in, the very first check refuses the payment and sends the user to
        // the login screen.
        UserUtils.clearUser();
        PayActivity pay = open(2);
        confirm(pay, "30");
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // Once a member exists, the later checks on the amount and the pay method are reached.
        PayFixture.newMember("123456", 100);
        confirm(pay, "");
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        confirm(pay, "0");
        assertEquals("消费金额不能为0", ShadowToast.getTextOfLatestToast());
        PayFixture.click(pay.findViewById(R.id.ll_wechat_pay));
        // The limit of 1000 depends on the method chosen, so the method is switched before each
        // over-limit amount.
        confirm(pay, "1000.5");
        assertEquals("微信支付单笔消费不能大于1000", ShadowToast.getTextOfLatestToast());
        PayFixture.click(pay.findViewById(R.id.ll_ali_pay));
        confirm(pay, "1001");
        assertEquals("支付宝支付单笔消费不能大于1000", ShadowToast.getTextOfLatestToast());
        confirm(pay, "20");
        assertEquals("您还未安装支付宝", ShadowToast.getTextOfLatestToast());
        // After the login screen, none of these refusals starts another screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void balanceNeedsATradePasswordEnoughMoneyAndTheRightPassword() {
        State.Member m = PayFixture.newMember("654321", 10);
        PayActivity pay = open(3);

        // With isPwd at 0 the balance path asks for a trade password to be set first.
        AppConfig.isPwd = 0;
        confirm(pay, "25");
        pickAccount(pay, 0);
        assertEquals(SetWithdrawPwdActivity.class.getName(), waitForNext(pay).getComponent().getClassName());

        AppConfig.isPwd = 1;
        confirm(pay, "25");
        pickAccount(pay, 0);
        // The balance is 10 yuan, so 25 yuan is refused as too much.
        assertEquals("该帐户余额不足", ShadowToast.getTextOfLatestToast());

        confirm(pay, "8");
        pickAccount(pay, 0);
        // Here 8 yuan fits in the balance, but 123456 is not this member's password, so the
        // payment is refused and the 1000 fen stay.
        password(pay).setText("123456");
        Ui.waitUntil("the refusal", () -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, m.balance(State.ROLE_MEMBER));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void bankCardAndWechatOrdersStayUnpaidUntilTheSdkOrTheWechatAppSaysPaid() {
        State.Member m = PayFixture.newMember("123456", 0);
        PayActivity pay = open(4);

        PayFixture.click(pay.findViewById(R.id.ll_bank));
        confirm(pay, "66");
        // Without a canned answer the bank SDK step ends in failure, yet the order already exists,
        // with pay type 2, 6600 fen for 66 yuan, and UNPAID status.
        Ui.waitUntil("the bank-card answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        State.Order bankOrder = lastOrderOf(m);
        assertEquals(2, bankOrder.payType);
        assertEquals(6600, bankOrder.amount);
        assertEquals("UNPAID", bankOrder.status);

        // A canned success whose payAmount of 6600 fen matches 66 yuan, so the second bank payment
        // reaches the success screen.
        APPayAssistEx.setTestResult("{\"allinpay_pay_res\":\"allinpay_pay_success\",\"payAmount\":\"6600\","
                + "\"payTime\":\"20240101120000\",\"payOrderId\":\"1\"}");
        confirm(pay, "66");
        Intent next = waitForNext(pay);
        assertEquals("银行卡支付", next.getStringExtra("extra_pay_mode"));
        assertEquals(lastOrderOf(m).id, next.getLongExtra("extra_order_id", -1));

        PayFixture.click(pay.findViewById(R.id.ll_wechat_pay));
        confirm(pay, "12");
        // A WeChat order has pay type 1 and stays unpaid, with no screen started, until an answer
        // comes from WeChat.
        Ui.waitUntil("the WeChat order", () -> lastOrderOf(m).payType == 1);
        assertEquals(1200, lastOrderOf(m).amount);
        assertEquals("UNPAID", lastOrderOf(m).status);
        assertNull(shadowOf(pay).getNextStartedActivity());

        // A cancel answer only toasts; the ERR_OK answer after it opens the success screen.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        next = waitForNext(pay);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("微信支付", next.getStringExtra("extra_pay_mode"));
        assertEquals("12", next.getStringExtra("extra_pay_amount"));
    }

    /** The WeChat app's part: it sends the pay result to the app's WXPayEntryActivity, which closes. */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The token marks the bundle as a message, and the entry activity is built from the very
        // intent that the send started.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void aStaleAccessIsRenewedAndTheStepRepeated() {
        State.Member m = PayFixture.newMember("123456", 100);
        PayActivity pay = open(5);
        String access = UserUtils.getCurrentAccess();

        // Each stale access must be renewed and the interrupted step repeated: the balance path
        // shows this by a new access, the bank path by an order of 900 fen.
        Accounts.state().expireAccess(m.phone);
        confirm(pay, "10");
        pickAccount(pay, 0);
        assertNotEquals(access, UserUtils.getCurrentAccess());

        Accounts.state().expireAccess(m.phone);
        PayFixture.click(pay.findViewById(R.id.ll_bank));
        confirm(pay, "9");
        Ui.waitUntil("the bank-card answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(900, lastOrderOf(m).amount);
    }

    private static PayActivity open(long shopId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("extra_shop_id", shopId);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // Waits until the shop name has loaded, since every test starts from a loaded shop.
        Ui.waitUntil("the shop", () -> text(pay, R.id.tv_shop_name).length() > 0);
        return pay;
    }

    private static void confirm(PayActivity pay, String amount) {
        // Clears the last toast before each confirm, so an older toast cannot satisfy a later wait
        // or assertion.
        ShadowToast.reset();
        ((EditText) pay.findViewById(R.id.et_sum_of_consumption)).setText(amount);
        PayFixture.click(pay.findViewById(R.id.btn_confirm_pay));
    }

    /** Taps an account in the bottom sheet the balance payment opens. */
    private static void pickAccount(PayActivity pay, int position) {
        Fragment[] sheet = new Fragment[1];
        // Waits until the sheet is attached with a view and the row at the position is bound,
        // because the click needs that row's view.
        Ui.waitUntil("the account sheet", () -> {
            sheet[0] = pay.getSupportFragmentManager().findFragmentByTag("BottomDialog");
            if (sheet[0] == null || sheet[0].getView() == null) {
                return false;
            }
            RecyclerView list = sheet[0].getView().findViewById(R.id.recycler_view);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView list = sheet[0].getView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The sheet either closes after the pick or stays while a toast, such as the one for a low
        // balance, is shown.
        Ui.waitUntil("the sheet to close or a toast", () -> sheet[0].isRemoving() || !sheet[0].isAdded()
                || ShadowToast.getTextOfLatestToast() != null);
    }

    private static EditText password(PayActivity pay) {
        Fragment[] dlg = new Fragment[1];
        Ui.waitUntil("the password dialog", () -> {
            // The password dialog is found by its fragment tag, and its pwd_view is returned for
            // the test to type into.
            dlg[0] = pay.getSupportFragmentManager().findFragmentByTag("BalancePayInputPwdDlg");
            return dlg[0] != null && dlg[0].getView() != null;
        });
        return dlg[0].getView().findViewById(R.id.pwd_view);
    }

    private static Intent waitForNext(PayActivity pay) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the one found is kept in the
        // array and returned.
        Ui.waitUntil("the next screen", () -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
        return next[0];
    }

    private static State.Order lastOrderOf(State.Member m) {
        State.Order last = null;
        synchronized (Accounts.state()) {
            // Keeps the last order of this member in the map's iteration order, read under the
            // lock on the shared state.
            for (State.Order o : Accounts.state().orders.values()) {
                if (o.memberId == m.id) {
                    last = o;
                }
            }
        }
        return last;
    }

    private static String text(PayActivity pay, int id) {
        View view = pay.findViewById(id);
        // The view must be a TextView, or the cast throws.
        return ((TextView) view).getText().toString();
    }
}
