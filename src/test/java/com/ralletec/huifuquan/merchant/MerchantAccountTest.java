/*
 * Tests merchant screens opened directly rather than through navigation: balance and withdrawal,
 * the takings list, the withdraw password reset, personal and corporate bank cards, and the shop
 * album. The server side is a shared State. Payments and cards are seeded there, under its lock
 * where fields are set directly, before a screen opens. Results are checked both on screen,
 * through toasts and texts, and in the state, through balances, stored cards and password. Amounts
 * passed to paid are in hundredths, so 8800 shows as 88.00元.
 */
package com.ralletec.huifuquan.merchant;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.Ui.toast;
import static com.ralletec.huifuquan.Ui.type;
import static com.ralletec.huifuquan.merchant.Shops.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.merchant.AccountCheckingActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantAssignedAgreementActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantTradingRecordActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantWithdrawActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantsAddCorpBankCardActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantsBindBankCardActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantsPickCredentialCategoryActivity;
import com.ralletec.huifuquan.ui.activity.merchant.ModifyMerchantWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.activity.merchant.ShopAlbumActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.InputView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.State;

/** The orphan screens: M12 balance, withdraw, records, withdraw password; M13 bank card; M14 album. */
@RunWith(RobolectricTestRunner.class)
public class MerchantAccountTest {

    @Test
    public void theBalanceIsWithdrawnWithThePasswordAndTheTakingsAreListed() {
        State.Member payer = Shops.newMember();
        State.Member owner = Shops.owner();
        // Pays 8800 hundredths, so the balance should read 88.00元.
        Shops.paid(payer, owner, 8800, 2, null);
        synchronized (Accounts.state()) {
            Accounts.state().bindBankCard(owner, State.ROLE_MERCHANT, "102", "6222020000001234", "张三", "440301199001011234");
        }
        // The access token is expired on the server before the screen opens; loading the balance
        // must still succeed and leave a different current token.
        String access = UserUtils.getCurrentAccess();
        Accounts.state().expireAccess(owner.phone);
        AccountCheckingActivity account = open(AccountCheckingActivity.class);
        Ui.waitUntil("the balance", () -> "88.00元".equals(text(account, R.id.tv_merchant_balance)));
        assertNotEquals(access, UserUtils.getCurrentAccess());

        click(account, R.id.tv_trading_record);
        MerchantTradingRecordActivity records = follow(account, MerchantTradingRecordActivity.class);
        Ui.waitUntil("the taking", () -> Shops.texts(records.findViewById(R.id.recycler_view))
                .contains("门店收款来自于" + payer.nickName));

        click(account, R.id.rl_merchant_balance);
        MerchantWithdrawActivity withdraw = follow(account, MerchantWithdrawActivity.class);
        // Each attempt retypes both fields: empty amount, 0.01 over the 88.00 balance, wrong
        // password, then a valid withdrawal of 50.
        withdraw(withdraw, "", "123456", "请填写完整信息");
        withdraw(withdraw, "88.01", "123456", "余额不足");
        withdraw(withdraw, "50", "654321", "交易密码错误");
        withdraw(withdraw, "50", "123456", "提现成功");
        assertTrue(withdraw.isFinishing());
        // 8800 minus 50 yuan (5000 hundredths) leaves 3800.
        assertEquals(3800, owner.balance(State.ROLE_MERCHANT));
    }

    @Test
    public void theTakingsShowOnceEachAfterALaterPageAndAReturnToTheScreen() {
        State.Member payer = Shops.newMember();
        State.Member owner = Shops.owner();
        // Eleven takings of 100 to 1100, one more than the first page holds in this test.
        for (int i = 1; i <= 11; i++) {
            Shops.paid(payer, owner, i * 100, 1, null);
        }
        String taking = "门店收款来自于" + payer.nickName;
        ActivityController<MerchantTradingRecordActivity> screen =
                Robolectric.buildActivity(MerchantTradingRecordActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_view);
        // Page 1 shows 10 takings; scrolling to the last item loads page 2, and the count must
        // become exactly 11 with no repeats.
        Ui.waitUntil("page 1", () -> Collections.frequency(Shops.texts(list), taking) == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.waitUntil("page 2", () -> Collections.frequency(Shops.texts(list), taking) == 11);

        // A stop and restart reloads from page 1, so the list must drop back to 10 rather than add
        // a second copy.
        screen.pause().stop().restart().start().resume();
        Ui.waitUntil("page 1 again", () -> Collections.frequency(Shops.texts(list), taking) == 10);
    }

    @Test
    public void theWithdrawPasswordIsResetWithAnSmsCode() {
        State.Member owner = Shops.owner();
        ModifyMerchantWithdrawPwdActivity reset = open(ModifyMerchantWithdrawPwdActivity.class);
        // Requests an SMS code for the owner's phone and types the code the server last sent.
        input(reset, R.id.input_view_phone, owner.phone);
        click(reset, R.id.verify_code_view);
        assertEquals("验证码已发送", toast());
        type(reset, R.id.et_verify_code, Accounts.state().lastSmsCode(owner.phone));
        // A five-digit password is rejected for length, then a mismatch with the confirm field,
        // then matching six-digit passwords succeed.
        input(reset, R.id.input_view_pwd, "65432");
        input(reset, R.id.input_view_confirm_pwd, "65432");
        click(reset, R.id.btn_confirm_change);
        assertEquals("交易密码长度必须为6位", toast());
        input(reset, R.id.input_view_pwd, "654321");
        click(reset, R.id.btn_confirm_change);
        assertEquals("两次输入的密码不一致", toast());
        input(reset, R.id.input_view_confirm_pwd, "654321");
        click(reset, R.id.btn_confirm_change);
        assertEquals("修改提现密码成功", toast());
        // The server stores the password in the form PasswordUtils.encrypt gives.
        assertEquals(PasswordUtils.encrypt("654321"), owner.tradePassword);
    }

    @Test
    public void aPersonalThenACorporateCardIsBoundAndTheAlbumOpens() {
        // Storage is granted for the licence image picked on the corporate card screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        State.Member owner = Shops.owner();
        MerchantsBindBankCardActivity bind = open(MerchantsBindBankCardActivity.class);
        // An empty form reports the first missing field, the holder name.
        click(bind, R.id.tv_submit);
        assertEquals("请输入持卡人姓名", toast());
        type(bind, R.id.et_holder_name, "张三");
        type(bind, R.id.et_id_card_no, "440301199001011234");
        type(bind, R.id.et_bank_card_no, "6222020000005678");
        type(bind, R.id.et_holder_phone, owner.phone);
        type(bind, R.id.et_withdraw_pwd, "123456");
        // Every field but the SMS code is filled, so that code is the check that fails.
        click(bind, R.id.tv_submit);
        assertEquals("请输入手机短信验证码", toast());
        click(bind, R.id.verify_code_view);
        assertEquals("验证码已发送", toast());
        type(bind, R.id.et_verify_code, Accounts.state().lastSmsCode(owner.phone));
        click(bind, R.id.tv_submit);
        assertEquals("绑定银行卡成功", toast());
        // Binding opens the agreement screen and stores the personal card on the server.
        follow(bind, MerchantAssignedAgreementActivity.class);
        assertEquals("6222020000005678", Accounts.state().bankCardOf(owner, State.ROLE_MERCHANT).cardNo);
        // Picking the tv_category_gangao credential category hides the SMS verification view on
        // the bind screen.
        click(bind, R.id.ll_pick_citizen_category);
        click(follow(bind, MerchantsPickCredentialCategoryActivity.class), R.id.tv_category_gangao);
        assertFalse(bind.findViewById(R.id.verify_code_view).isShown());

        click(bind, R.id.tv_use_corp_bank_card);
        MerchantsAddCorpBankCardActivity corp = follow(bind, MerchantsAddCorpBankCardActivity.class);
        type(corp, R.id.et_company_name, "福田火锅有限公司");
        type(corp, R.id.et_corp_bank_card_no, "44201500000000001");
        type(corp, R.id.et_corp_bank_name, "中国建设银行深圳分行");
        type(corp, R.id.et_withdraw_pwd, "123456");
        click(corp, R.id.tv_submit);
        // The corporate card is refused until an account-licence image is picked.
        assertEquals("请选择开户许可证图片", toast());
        click(corp, R.id.tv_pick_image);
        Shops.pickImages(corp, 1);
        Shops.processed();
        click(corp, R.id.tv_submit);
        assertEquals("绑定对公账户成功", toast());
        // After the corporate binding, the stored merchant card is the corporate account, no
        // longer the personal card bound above.
        State.BankCard card = Accounts.state().bankCardOf(owner, State.ROLE_MERCHANT);
        assertEquals("44201500000000001", card.cardNo);
        assertEquals("中国建设银行深圳分行", card.bankName);

        // Only checks that the album screen opens with its title among its texts.
        assertTrue(Ui.texts(open(ShopAlbumActivity.class).getWindow().getDecorView()).contains("店铺相册"));
    }

    /**
     * Both fields are overwritten on each call, so earlier attempts leave nothing behind.
     */
    private static void withdraw(MerchantWithdrawActivity screen, String amount, String pwd, String toast) {
        type(screen, R.id.et_withdraw_amount, amount);
        type(screen, R.id.et_withdraw_pwd, pwd);
        click(screen, R.id.btn_confirm_withdraw);
        assertEquals(toast, toast());
    }

    /**
     * Sets the EditText inside the InputView directly, since the view wraps its own input.
     */
    private static void input(Activity a, int id, String text) {
        ((InputView) a.findViewById(id)).getEtInput().setText(text);
    }
}
