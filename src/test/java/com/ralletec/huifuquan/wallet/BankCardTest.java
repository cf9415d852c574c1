/*
 * Drives the withdrawal-card screens end to end against the in-process server state. The flow is
 * the card list, then the bind, Hong Kong / Macau / Taiwan bind and change screens, each opened
 * from the intent the previous screen started. The bank and credential pickers write their choice
 * back into the screen that started them. Each test types fields one at a time and clicks confirm
 * after each step. The toasts that come back therefore show the order in which the form validates,
 * and the server's stored bank card is checked after each save.
 */
package com.ralletec.huifuquan.wallet;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.next;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.Ui.toast;
import static com.ralletec.huifuquan.Ui.type;
import static com.ralletec.huifuquan.wallet.WalletFixture.card;
import static com.ralletec.huifuquan.wallet.WalletFixture.nextName;
import static com.ralletec.huifuquan.wallet.WalletFixture.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.bean.earnings.WithdrawAccount;
import com.ralletec.huifuquan.ui.activity.withdraw.BindGATWithdrawBankCardActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.BindWithdrawBankCardActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.BindWithdrawBankCardSuccessActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.ChangeBankCardPickCredentialCategoryActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.ChangeWithdrawBankCardActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.PickBankActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.PickCredentialCategoryActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.SetWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.UploadGatIDCardActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.WithdrawSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.State;

/** W4 the withdrawal cards, W5 bind one (mainland ID), W6 bind with a HK / Macau / Taiwan ID, W7 change it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Test
    public void theCardListOffersBindingForEmptyAccountsAndChangeForThePromotionCard() {
        // The promotion account (role 33) has a balance but no card, and the merchant account gets
        // the only card.
        State.Member m = WalletFixture.newMember("123456", 11, 5, 21, 10, 33, 20);
        card(m, State.ROLE_MERCHANT, "6222020000004321");
        AppConfig.isPwd = 1;
        WithdrawSettingsActivity screen = open(WithdrawSettingsActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Only the merchant card's last four digits are shown, its row is marked as unchangeable,
        // and the card-less promotion row offers binding.
        WalletFixture.rows(list, "尾号4321储蓄卡", "门店收款", "不可更改", "推广账户", "绑定银行卡 +");

        tapRow(list, "门店收款");
        // A tap on the store-collection row starts nothing, as the row's "不可更改" label says.
        assertNull(shadowOf(screen).getNextStartedActivity());
        tapRow(list, "推广账户");
        Intent bind = next(screen);
        assertEquals(BindWithdrawBankCardActivity.class.getName(), bind.getComponent().getClassName());
        AppConfig.isPwd = 0;
        tapRow(list, "推广账户");
        assertEquals(SetWithdrawPwdActivity.class.getName(), nextName(screen));

        // A new screen is opened so the list is loaded again with the promotion card in place. The
        // bound promotion row is then labelled "推广经理" instead of "推广账户".
        card(m, State.ROLE_PROMOTION, "6222020000008765");
        WithdrawSettingsActivity again = open(WithdrawSettingsActivity.class);
        tapRow(again.findViewById(R.id.recycler_view), "推广经理");
        Intent change = next(again);
        assertEquals(ChangeWithdrawBankCardActivity.class.getName(), change.getComponent().getClassName());
        // The change screen gets the promotion account, identified by role 33.
        assertEquals(33, account(change).getRoleId());
    }

    @Test
    public void aMainlandCardIsBoundAtThePickedBank() {
        // a member without the promotion role: the card screen offers its account all the same
        State.Member m = WalletFixture.newMember("123456", 11, 5);
        BindWithdrawBankCardActivity bind = open(BindWithdrawBankCardActivity.class, withAccount(BindWithdrawBankCardActivity.class, 33));
        // Until a bank is picked, the screen shows this default bank.
        assertEquals("中国工商银行", text(bind, R.id.tv_bank_name));
        click(bind, R.id.btn_bind_immediately);
        // Validation runs in a fixed order: holder name, then card number, reserved phone and
        // code. The ID number is typed before the second click and draws no toast of its own.
        assertEquals("请输入持卡人姓名", toast());
        type(bind, R.id.et_card_holder_name, "李四");
        type(bind, R.id.et_id_card_no, "44030119900101123X");
        click(bind, R.id.btn_bind_immediately);
        assertEquals("请输入银行卡卡号", toast());

        click(bind, R.id.tv_bank_name);
        // The member's access is expired before the bank list loads. The pick below must still
        // succeed and reach the bind screen.
        Accounts.state().expireAccess(m.phone);
        PickBankActivity pick = open(PickBankActivity.class, next(bind));
        tapRow(pick.findViewById(R.id.recycler_view), "招商银行");
        // Picking a bank finishes the picker and writes the bank name into the bind screen.
        assertTrue(pick.isFinishing());
        assertEquals("招商银行", text(bind, R.id.tv_bank_name));

        type(bind, R.id.et_bank_card_no, "62258800");
        click(bind, R.id.btn_bind_immediately);
        assertEquals("请输入预留手机号", toast());
        type(bind, R.id.et_phone_no, "13900002222");
        click(bind, R.id.btn_bind_immediately);
        assertEquals("请输入验证码", toast());
        click(bind, R.id.verify_code_view);
        assertEquals("验证码已发送", toast());
        type(bind, R.id.et_verify_code, "12");
        click(bind, R.id.btn_bind_immediately);
        // A code is present and the eight-digit card number is checked before the code, so the
        // format error comes first.
        assertEquals("银行卡号格式不正确", toast());
        type(bind, R.id.et_bank_card_no, "6225880000005678");
        click(bind, R.id.btn_bind_immediately);
        // With a well-formed number, the server rejects the made-up code and stores no card.
        assertEquals("验证码错误或已过期", toast());
        assertNull(Accounts.state().bankCardOf(m, State.ROLE_PROMOTION));
        // The server keeps the last code it sent to each phone, and that code is the one it
        // accepts.
        type(bind, R.id.et_verify_code, Accounts.state().lastSmsCode("13900002222"));
        click(bind, R.id.btn_bind_immediately);
        Intent success = next(bind);
        assertEquals(BindWithdrawBankCardSuccessActivity.class.getName(), success.getComponent().getClassName());
        State.BankCard card = Accounts.state().bankCardOf(m, State.ROLE_PROMOTION);
        // China Merchants Bank, the picked bank, is stored under code 308.
        assertEquals("308", card.bankCode);
        assertEquals("李四", card.holderName);

        open(BindWithdrawBankCardSuccessActivity.class, success);
        // Opening the success screen finishes the bind screen behind it.
        assertTrue(bind.isFinishing());
        WalletFixture.rows(open(WithdrawSettingsActivity.class).findViewById(R.id.recycler_view), "推广经理");
    }

    @Test
    public void aHongKongMacauOrTaiwanCardNeedsBothSidesOfTheCredential() throws Exception {
        State.Member m = WalletFixture.newMember("123456", 11, 5, 33, 20);
        // The upload screen reads and writes images on external storage, so the permissions are
        // granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UploadGatIDCardActivity upload = open(UploadGatIDCardActivity.class, withAccount(UploadGatIDCardActivity.class, 33));
        click(upload, R.id.tv_next_step);
        assertEquals("请选择证件正面图片", toast());
        pickImage(upload, R.id.tv_add_gat_id_card_front);
        click(upload, R.id.tv_next_step);
        // The front image is required first and the back image second. Only with both does "next
        // step" start the bind screen.
        assertEquals("请选择证件反面图片", toast());
        pickImage(upload, R.id.tv_add_gat_id_card_back);
        click(upload, R.id.tv_next_step);

        BindGATWithdrawBankCardActivity bind = open(BindGATWithdrawBankCardActivity.class, next(upload));
        type(bind, R.id.et_card_holder_name, "陈大文");
        click(bind, R.id.btn_bind_immediately);
        // Here the credential type is checked right after the holder name, and the bank is checked
        // after it.
        assertEquals("请选择持有证件类型", toast());
        click(bind, R.id.ll_pick_credential_category);
        PickCredentialCategoryActivity category = open(PickCredentialCategoryActivity.class, next(bind));
        click(category, R.id.tv_category_gangao);
        assertEquals("港澳居民来往内地通行证", text(bind, R.id.tv_credential_category));
        click(bind, R.id.btn_bind_immediately);
        assertEquals("请选择开户银行", toast());
        click(bind, R.id.tv_bank_name);
        tapRow(open(PickBankActivity.class, next(bind)).findViewById(R.id.recycler_view), "中国银行");
        type(bind, R.id.et_bank_card_no, "6013820000001111");
        // This flow saves with no reserved phone or SMS code typed.
        click(bind, R.id.btn_bind_immediately);

        assertEquals(BindWithdrawBankCardSuccessActivity.class.getName(), nextName(bind));
        State.BankCard card = Accounts.state().bankCardOf(m, State.ROLE_PROMOTION);
        // The Hong Kong / Macau permit is stored as credential type 2 and the Bank of China as
        // bank code 104.
        assertEquals(2, card.certType);
        assertEquals("104", card.bankCode);
        assertEquals("陈大文", card.holderName);
    }

    @Test
    public void theBoundCardIsChangedWithTheCodeSentToTheReservedPhoneOrWithAPermitAlone() {
        State.Member m = WalletFixture.newMember("123456", 11, 5, 33, 20);
        card(m, State.ROLE_PROMOTION, "6222020000008765");
        ChangeWithdrawBankCardActivity change = open(ChangeWithdrawBankCardActivity.class,
                withAccount(ChangeWithdrawBankCardActivity.class, 33));
        click(change, R.id.tv_bank_name);
        tapRow(open(PickBankActivity.class, next(change)).findViewById(R.id.recycler_view), "中国建设银行");
        type(change, R.id.et_bank_card_no, "6217000000002222");
        type(change, R.id.et_phone_no, "1390000");
        click(change, R.id.btn_bind_immediately);
        // The seven-digit phone is rejected as malformed before any code is checked.
        assertEquals("请输入正确的预留手机号", toast());
        type(change, R.id.et_phone_no, "13900001111");
        click(change, R.id.verify_code_view);
        assertEquals("验证码已发送", toast());
        type(change, R.id.et_verify_code, "12");
        click(change, R.id.btn_bind_immediately);
        assertEquals("验证码错误或已过期", toast());
        // A wrong code leaves the bound card as it was.
        assertEquals("6222020000008765", Accounts.state().bankCardOf(m, State.ROLE_PROMOTION).cardNo);

        type(change, R.id.et_verify_code, Accounts.state().lastSmsCode("13900001111"));
        click(change, R.id.btn_bind_immediately);
        assertEquals(BindWithdrawBankCardSuccessActivity.class.getName(), nextName(change));
        State.BankCard card = Accounts.state().bankCardOf(m, State.ROLE_PROMOTION);
        assertEquals("6217000000002222", card.cardNo);
        // China Construction Bank is stored as bank code 105, and the reserved phone is saved with
        // the card.
        assertEquals("105", card.bankCode);
        assertEquals("13900001111", card.phone);

        click(change, R.id.tv_credential_category);
        ChangeBankCardPickCredentialCategoryActivity category = open(ChangeBankCardPickCredentialCategoryActivity.class, next(change));
        click(category, R.id.tv_category_taiwan);
        assertEquals("台湾居民来往大陆通行证", text(change, R.id.tv_credential_category));
        // Picking the Taiwan permit hides the code row. The change then saves with the phone and
        // code cleared.
        assertEquals(android.view.View.GONE, change.findViewById(R.id.ll_verify_code).getVisibility());
        type(change, R.id.et_phone_no, "");
        type(change, R.id.et_verify_code, "");
        type(change, R.id.et_bank_card_no, "6217000000003333");
        click(change, R.id.btn_bind_immediately);
        assertEquals(BindWithdrawBankCardSuccessActivity.class.getName(), nextName(change));
        assertEquals("6217000000003333", Accounts.state().bankCardOf(m, State.ROLE_PROMOTION).cardNo);
    }

    /**
     * Builds the account extra that the card screens read under "extra_withdraw_account". It
     * carries only the role id and the id value set here.
     */
    private static Intent withAccount(Class<? extends Activity> type, int role) {
        WithdrawAccount account = new WithdrawAccount();
        account.setRoleId(role);
        account.setId(-1);
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("extra_withdraw_account", account);
    }

    /**
     * Reads back the account a list screen put into the intent it started.
     */
    private static WithdrawAccount account(Intent intent) {
        return (WithdrawAccount) intent.getSerializableExtra("extra_withdraw_account");
    }

    /** Taps the add button and answers the picker it starts with a new image file. */
    private static void pickImage(UploadGatIDCardActivity upload, int addButton) throws Exception {
        // The click starts the picker intent, which is answered by hand below instead of by a
        // gallery.
        click(upload, addButton);
        Intent picker = next(upload);
        File file = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small 60 × 40 PNG is written so the screen gets a real image file to decode.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Waits until the dialog the screen shows while preparing the image is gone, or until none
        // was ever shown. Without the wait, the next click could land while the image is still
        // being prepared.
        Ui.waitUntil("the image to be prepared", () -> ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing());
    }
}
