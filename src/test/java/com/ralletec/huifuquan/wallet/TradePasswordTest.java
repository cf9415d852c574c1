/*
 * Robolectric tests drive the trade-password screens against the server's State and check toasts,
 * the stored password and which screens finish. The first test goes from the settings screen to
 * the set screen and then to the confirm screen. The first entry travels in the
 * "extra_withdraw_pwd" extra, and a mismatched second entry keeps the confirm screen open. The
 * second test sends an SMS code to the member's phone, then meets the length, match and code
 * checks in turn before a valid code replaces the password. Each test makes its own member through
 * WalletFixture.newMember, which also logs that member in.
 */
package com.ralletec.huifuquan.wallet;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.toast;
import static com.ralletec.huifuquan.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.api3.AppConfig;
import com.ralletec.huifuquan.ui.activity.me.ModifyWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.activity.me.SettingsActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.ConfirmWithdrawPwdActivity;
import com.ralletec.huifuquan.ui.activity.withdraw.SetWithdrawPwdActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.view.InputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** W2 set the trade password (entered twice) from the settings, W3 reset it with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {

    @Test
    public void theSecondEntryMustMatchThenThePasswordIsSetAndBothScreensClose() {
        // A null trade password gives the member none; the pair 11, 10 credits 10 yuan, i.e. 1000
        // fen, to role 11.
        State.Member m = WalletFixture.newMember(null, 11, 10);
        // With 0 the settings row offers to set a password; the test expects the confirm screen to
        // raise this to 1 and the row to switch to modifying.
        AppConfig.isPwd = 0;
        SettingsActivity settings = open(SettingsActivity.class);
        assertEquals("设置提现密码", Ui.text(settings, R.id.tv_modify_trade_pwd));
        click(settings, R.id.tv_modify_trade_pwd);
        SetWithdrawPwdActivity set = open(SetWithdrawPwdActivity.class, Ui.next(settings));
        // Six typed digits alone move the flow on, with no button, and the next intent carries
        // them.
        type(set, R.id.pwd_view, "135790");
        Intent confirmIntent = Ui.next(set);
        assertEquals("135790", confirmIntent.getStringExtra("extra_withdraw_pwd"));

        ConfirmWithdrawPwdActivity confirm = open(ConfirmWithdrawPwdActivity.class, confirmIntent);
        // One digit off, so the confirm screen must refuse and stay open.
        type(confirm, R.id.pwd_view, "135791");
        assertEquals("两次输入的密码不一致", toast());
        assertFalse(confirm.isFinishing());

        // Clears the mismatch toast so the next toast() can only be the success message.
        ShadowToast.reset();
        ((EditText) confirm.findViewById(R.id.pwd_view)).setText("135790");
        assertEquals("设置提现密码成功", toast());
        // The server keeps PasswordUtils.encrypt of the digits, not the digits themselves.
        assertEquals(PasswordUtils.encrypt("135790"), m.tradePassword);
        assertEquals(1, AppConfig.isPwd);
        // The two screens close later, so both are polled rather than checked at once.
        Ui.waitUntil("both screens to close", () -> confirm.isFinishing() && set.isFinishing());
        assertEquals("修改提现密码", Ui.text(settings, R.id.tv_modify_trade_pwd));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheMembersPhone() {
        // Starting from "111111" lets the failed attempt below show that the password is left
        // unchanged.
        State.Member m = WalletFixture.newMember("111111", 11, 10);
        ModifyWithdrawPwdActivity screen = open(ModifyWithdrawPwdActivity.class);
        EditText phone = ((InputView) screen.findViewById(R.id.input_view_phone)).getEtInput();
        EditText pwd = ((InputView) screen.findViewById(R.id.input_view_pwd)).getEtInput();
        EditText confirm = ((InputView) screen.findViewById(R.id.input_view_confirm_pwd)).getEtInput();

        // A number that is not the member's is refused before any code is sent.
        phone.setText("13800000003");
        click(screen, R.id.verify_code_view);
        assertEquals("请输入注册时的手机号码", toast());
        phone.setText(m.phone);
        click(screen, R.id.verify_code_view);
        assertEquals("验证码已发送", toast());
        // The real code is read back from the server state for this phone.
        String code = Accounts.state().lastSmsCode(m.phone);

        type(screen, R.id.et_verify_code, code);
        // Five digits in both fields: the length check fails even though the entries match, so
        // length is checked before matching.
        pwd.setText("24680");
        confirm.setText("24680");
        click(screen, R.id.btn_confirm_change);
        assertEquals("交易密码长度必须为6位", toast());
        pwd.setText("246802");
        click(screen, R.id.btn_confirm_change);
        assertEquals("两次输入的密码不一致", toast());
        confirm.setText("246802");
        // Picks a six-digit code sure to differ from the real one, "111111" if the real code is
        // "000000", else "000000".
        type(screen, R.id.et_verify_code, "000000".equals(code) ? "111111" : "000000");
        click(screen, R.id.btn_confirm_change);
        assertEquals("验证码错误或已过期", toast());
        assertEquals(PasswordUtils.encrypt("111111"), m.tradePassword);

        type(screen, R.id.et_verify_code, code);
        click(screen, R.id.btn_confirm_change);
        assertEquals("修改提现密码成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals(PasswordUtils.encrypt("246802"), m.tradePassword);
        // After a successful reset the server holds no code for the phone, so a code serves once.
        assertNull(Accounts.state().lastSmsCode(m.phone));
    }
}
