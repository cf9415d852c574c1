/*
 * Drives the login screen against the test server. A member created with a known password logs in,
 * and the screen closes with user, access and token saved locally. The second test walks three
 * refusals in order: a missing password, a ten-digit phone, and a wrong password the server
 * rejects. setUp clears any stored user before building the activity so each test starts logged
 * out.
 */
package com.ralletec.huifuquan.account;

import static com.ralletec.huifuquan.account.AccountUi.click;
import static com.ralletec.huifuquan.account.AccountUi.type;
import static com.ralletec.huifuquan.account.AccountUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** A1: log in with phone and password, and the checks before and after the request. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * A fresh login screen for each test, built after the stored user is cleared.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        UserUtils.clearUser();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void logsInWithPhoneAndPasswordAndCloses() {
        // Created straight in server state, unlike AccountUi.newMember, because this test must log
        // in through the screen.
        State.Member m = Accounts.state().newMember(AccountUi.newPhone(),
                com.ralletec.huifuquan.utils.PasswordUtils.encrypt("pass6789"));
        type(login, R.id.input_view_account, m.phone);
        type(login, R.id.input_view_pwd, "pass6789");
        click(login, R.id.btn_login);

        Ui.waitUntil("login closes", login::isFinishing);
        // The locally saved user, access and token must all match the server record of this
        // member.
        assertEquals(Long.valueOf(m.id), UserUtils.getCurrentUser().getUserId());
        assertEquals(m.access, UserUtils.getCurrentAccess());
        assertEquals(m.token, UserUtils.getCurrentToken());
    }

    @Test
    public void checksTheInputBeforeAndTheAnswerAfterTheRequest() {
        // Only the account is typed, so the input check fails before any request is sent.
        type(login, R.id.input_view_account, "13800000003");
        click(login, R.id.btn_login);
        waitToast(login, R.string.input_account_pwd);

        // Ten digits, one short of a phone number, with a password present so only the phone check
        // can fail.
        type(login, R.id.input_view_account, "1380000000");
        type(login, R.id.input_view_pwd, "123456");
        click(login, R.id.btn_login);
        waitToast(login, R.string.input_correct_phone);

        type(login, R.id.input_view_account, "13800000003");
        type(login, R.id.input_view_pwd, "654321");
        click(login, R.id.btn_login);
        // This refusal is matched by its literal text, as it is the answer after the request, not
        // a string resource.
        waitToast("您输入的手机号码或密码错误");
        assertNull(UserUtils.getCurrentUser());
        assertEquals(false, login.isFinishing());
    }
}
