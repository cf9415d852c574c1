/*
 * Exercises the two password flows. The reset opens from the login screen's forgot link with the
 * user cleared and sends an SMS code. A confirmation mismatch and then a wrong code are both
 * refused without touching the stored password, before the real code changes it and the screen
 * returns to login. An unregistered phone gets a failure toast and no code. The settings flow
 * changes a logged-in member's password after a mismatch and a wrong old password, renewing an
 * expired access on the way, and ends logged out on the login screen.
 */
package com.ralletec.huifuquan.account;

import static com.ralletec.huifuquan.account.AccountUi.click;
import static com.ralletec.huifuquan.account.AccountUi.smsCode;
import static com.ralletec.huifuquan.account.AccountUi.type;
import static com.ralletec.huifuquan.account.AccountUi.waitStarted;
import static com.ralletec.huifuquan.account.AccountUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.me.ModifyPwdActivity;
import com.ralletec.huifuquan.ui.activity.me.RetrievePasswordActivity;
import com.ralletec.huifuquan.ui.activity.me.SettingsActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** A5 reset a forgotten password by SMS, A6 change the login password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Clears the stored user so the login screen opens logged out, follows its forgot link and
     * builds the reset screen from the started intent.
     */
    private RetrievePasswordActivity openRetrieve() {
        UserUtils.clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgot_pwd);
        return Robolectric.buildActivity(RetrievePasswordActivity.class,
                waitStarted(login, RetrievePasswordActivity.class)).setup().get();
    }

    @Test
    public void resetsAForgottenPasswordWithTheSmsCode() {
        // Made in server state and not logged in, since a reset starts logged out.
        State.Member m = Accounts.state().newMember(AccountUi.newPhone(), PasswordUtils.encrypt("123456"));
        RetrievePasswordActivity retrieve = openRetrieve();
        type(retrieve, R.id.input_view_account, m.phone);
        click(retrieve, R.id.verify_code_view);
        waitToast(retrieve, R.string.sms_code_has_sent);
        String code = smsCode(m.phone);

        // Chooses a code sure to differ from the real one: if the server sent 000000 the wrong
        // code is 111111, otherwise 000000.
        type(retrieve, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        type(retrieve, R.id.input_view_pwd, "newpass1");
        type(retrieve, R.id.input_view_confirm_pwd, "newpass2");
        click(retrieve, R.id.btn_confirm_change);
        // The mismatch is reported while the code is also wrong, so the confirmation is checked
        // before the code is judged.
        waitToast(retrieve, R.string.pwd_not_equals_cfmpwd);
        type(retrieve, R.id.input_view_confirm_pwd, "newpass1");
        click(retrieve, R.id.btn_confirm_change);
        waitToast(retrieve, R.string.modify_pwd_failed3);
        // Neither refusal changed the stored hash.
        assertEquals(PasswordUtils.encrypt("123456"), m.password);

        type(retrieve, R.id.et_verify_code, code);
        click(retrieve, R.id.btn_confirm_change);
        waitToast(retrieve, R.string.modify_pwd_success);
        // Success both starts the login screen and finishes this one.
        waitStarted(retrieve, LoginActivity.class);
        assertEquals(true, retrieve.isFinishing());
        assertEquals(PasswordUtils.encrypt("newpass1"), m.password);
    }

    @Test
    public void anUnregisteredPhoneGetsNoResetCode() {
        RetrievePasswordActivity retrieve = openRetrieve();
        String phone = AccountUi.newPhone();
        type(retrieve, R.id.input_view_account, phone);
        click(retrieve, R.id.verify_code_view);
        waitToast(retrieve, R.string.send_sms_code_failed);
        // The server stored no code for a phone with no member.
        assertNull(Accounts.state().lastSmsCode(phone));
    }

    @Test
    public void changesTheLoginPasswordFromSettingsAndLogsOut() {
        State.Member m = AccountUi.newMember();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Shown here because a member is logged in; the logout test sees it hidden when nobody is.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_modify_pwd).getVisibility());
        click(settings, R.id.tv_modify_pwd);
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class,
                waitStarted(settings, ModifyPwdActivity.class)).setup().get();

        type(modify, R.id.et_old_pwd, "123456");
        type(modify, R.id.et_new_pwd, "abcdef1");
        type(modify, R.id.et_confirm_new_pwd, "abcdef2");
        click(modify, R.id.btn_confirm_modify);
        waitToast(modify, R.string.pwd_not_equals_cfmpwd);
        // A wrong old password with matching new ones is refused with modify_pwd_failed2.
        type(modify, R.id.et_old_pwd, "654321");
        type(modify, R.id.et_confirm_new_pwd, "abcdef1");
        click(modify, R.id.btn_confirm_modify);
        waitToast(modify, R.string.modify_pwd_failed2);

        // an expired access is renewed with the token and the change sent again
        type(modify, R.id.et_old_pwd, "123456");
        // Expired only now, so the refusals above ran with valid access and only the final change
        // has to renew it.
        Accounts.state().expireAccess(m.phone);
        click(modify, R.id.btn_confirm_modify);
        waitToast(modify, R.string.modify_pwd_success);
        assertEquals(PasswordUtils.encrypt("abcdef1"), m.password);
        // A successful change clears the local user, so the member must log in again.
        assertNull(UserUtils.getCurrentUser());
        waitStarted(modify, LoginActivity.class);
        assertEquals(true, modify.isFinishing());
    }
}
