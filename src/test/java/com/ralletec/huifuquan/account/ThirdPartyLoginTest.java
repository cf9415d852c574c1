/*
 * Tests sign-in with the social platforms from the login screen, with UMShareAPI.setTestProfile
 * supplying the profile a platform answers with and tearDown undoing it. A new third-party account
 * leads to OAuthBindMobileActivity and, for a phone with no member yet, on to OAuthSetPwdActivity.
 * Each screen is built by Robolectric from the intent its predecessor started. Outcomes are
 * checked in the member records of Accounts.state() and in the user UserUtils holds.
 */
package com.ralletec.huifuquan.account;

import static com.ralletec.huifuquan.account.AccountUi.click;
import static com.ralletec.huifuquan.account.AccountUi.smsCode;
import static com.ralletec.huifuquan.account.AccountUi.type;
import static com.ralletec.huifuquan.account.AccountUi.waitStarted;
import static com.ralletec.huifuquan.account.AccountUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.me.OAuthBindMobileActivity;
import com.ralletec.huifuquan.ui.activity.me.OAuthSetPwdActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.UserUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.State;

/** A2 log in with WeChat / QQ / Weibo, A3 bind a mobile and set a password after it. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    /**
     * Rebuilt for each test after the stored user is cleared.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        UserUtils.clearUser();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Resets the test profile between tests, so one set here does not reach the next test.
        UMShareAPI.resetForTest();
    }

    /**
     * The profile a platform login returns: its uid names the account, and its name becomes the
     * member's nickname, as the new-account test checks.
     */
    private static Map<String, String> profile(String uid) {
        Map<String, String> p = new HashMap<>();
        p.put("uid", uid);
        p.put("name", "QQ用户" + uid);
        p.put("gender", "男");
        p.put("iconurl", "http://example.invalid/" + uid + ".png");
        return p;
    }

    @Test
    public void withoutThePlatformAppTheLoginFails() {
        // No profile is set in this test, so the WeChat and Weibo logins both end in their failure
        // toasts.
        click(login, R.id.iv_wechat_login);
        waitToast("调用微信失败");
        click(login, R.id.iv_weibo_login);
        waitToast("调用新浪微博失败");
        assertNull(UserUtils.getCurrentUser());
    }

    @Test
    public void newQqAccountBindsAMobileSetsAPasswordAndThenLogsInDirectly() {
        // nanoTime makes the uid differ from run to run, so this QQ account is bound to no member
        // yet.
        String uid = "qq" + System.nanoTime();
        UMShareAPI.setTestProfile(SHARE_MEDIA.QQ, profile(uid));
        click(login, R.id.iv_qq_login);
        // An unknown account goes to the binding screen and stays logged out.
        Intent bind = waitStarted(login, OAuthBindMobileActivity.class);
        assertNull(UserUtils.getCurrentUser());

        // A3: the binding screen with the temporary access of code 1010
        OAuthBindMobileActivity bindScreen = Robolectric.buildActivity(OAuthBindMobileActivity.class, bind).setup().get();
        // An empty form asks for the phone first and the code second, in the order the screen
        // checks them.
        click(bindScreen, R.id.tv_bind);
        waitToast("请输入手机号码");
        String phone = AccountUi.newPhone();
        type(bindScreen, R.id.input_view_mobile_no, phone);
        click(bindScreen, R.id.tv_bind);
        waitToast("请输入手机验证码");
        click(bindScreen, R.id.verify_code_view);
        waitToast(bindScreen, R.string.sms_code_has_sent);
        type(bindScreen, R.id.et_verify_code, smsCode(phone));
        click(bindScreen, R.id.tv_bind);
        // a phone with no member yet needs a password
        Intent setPwd = waitStarted(bindScreen, OAuthSetPwdActivity.class);

        OAuthSetPwdActivity pwdScreen = Robolectric.buildActivity(OAuthSetPwdActivity.class, setPwd).setup().get();
        // Confirming with no password shows the tip, and nothing is created.
        click(pwdScreen, R.id.tv_confirm_pwd);
        waitToast(pwdScreen, R.string.set_password_tip);
        type(pwdScreen, R.id.input_view_pwd, "qqpass1");
        click(pwdScreen, R.id.tv_confirm_pwd);
        // Closing the password screen marks success: the member now exists with the encrypted
        // password and the profile's name as nickname.
        Ui.waitUntil("set-password screen closes", pwdScreen::isFinishing);
        State.Member m = Accounts.state().memberByPhone(phone);
        assertEquals(Long.valueOf(m.id), UserUtils.getCurrentUser().getUserId());
        assertEquals(PasswordUtils.encrypt("qqpass1"), m.password);
        assertEquals("QQ用户" + uid, m.nickName);
        // Success also finishes the binding screen behind it.
        assertEquals(true, bindScreen.isFinishing());

        // the bound account now logs in at once
        UserUtils.clearUser();
        // The QQ profile is still set, so a fresh login finds the bound account and closes without
        // the binding screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.iv_qq_login);
        Ui.waitUntil("login closes", again::isFinishing);
        assertEquals(Long.valueOf(m.id), UserUtils.getCurrentUser().getUserId());
    }

    @Test
    public void anExistingMembersPhoneBindsWithTheRightCodeOnly() {
        // The phone gets a member before the WeChat login, so binding it needs only the right code
        // and no password.
        State.Member m = Accounts.state().newMember(AccountUi.newPhone(), PasswordUtils.encrypt("123456"));
        UMShareAPI.setTestProfile(SHARE_MEDIA.WEIXIN, profile("wx" + System.nanoTime()));
        click(login, R.id.tv_wechat_login);
        Intent bind = waitStarted(login, OAuthBindMobileActivity.class);
        OAuthBindMobileActivity bindScreen = Robolectric.buildActivity(OAuthBindMobileActivity.class, bind).setup().get();
        type(bindScreen, R.id.input_view_mobile_no, m.phone);
        click(bindScreen, R.id.verify_code_view);
        String code = smsCode(m.phone);
        // Same rule as in the register test: a code that surely differs from the one sent.
        type(bindScreen, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        click(bindScreen, R.id.tv_bind);
        // A wrong code fails the binding and logs nobody in.
        waitToast(bindScreen, R.string.bind_phone_failed);
        assertNull(UserUtils.getCurrentUser());

        // Retyped on the same screen: the right code binds, closes the screen and logs in as m.
        type(bindScreen, R.id.et_verify_code, code);
        click(bindScreen, R.id.tv_bind);
        Ui.waitUntil("binding screen closes", bindScreen::isFinishing);
        assertEquals(Long.valueOf(m.id), UserUtils.getCurrentUser().getUserId());
    }
}
