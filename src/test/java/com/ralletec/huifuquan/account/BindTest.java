/*
 * Covers binding contact details from the profile screen. A member whose phone has been cleared
 * binds a phone. On the way, the test first leaves out the password, then enters a malformed
 * number, before the bind succeeds. The e-mail test likewise tries a malformed address before a
 * valid one. Each second screen is reached by clicking a profile row, taking the started intent
 * with waitStarted and building that activity from it, since Robolectric does not launch it.
 */
package com.ralletec.huifuquan.account;

import static com.ralletec.huifuquan.account.AccountUi.click;
import static com.ralletec.huifuquan.account.AccountUi.smsCode;
import static com.ralletec.huifuquan.account.AccountUi.type;
import static com.ralletec.huifuquan.account.AccountUi.waitStarted;
import static com.ralletec.huifuquan.account.AccountUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.BindEmailActivity;
import com.ralletec.huifuquan.ui.activity.me.ModifyPhoneActivity;
import com.ralletec.huifuquan.ui.activity.me.UserMessageActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** A13 bind a phone number, A14 bind an e-mail address, from the profile. */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

    /**
     * Builds the profile and waits for a non-empty gender text, taken as the sign that the profile
     * answer arrived.
     */
    private static UserMessageActivity openProfile() {
        UserMessageActivity a = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        Ui.waitUntil("profile shown", () -> ((TextView) a.findViewById(R.id.tv_gender)).length() > 0);
        return a;
    }

    @Test
    public void aMemberWithoutPhoneOrEmailBindsAPhoneAndSetsAPassword() {
        State.Member m = AccountUi.newMember();
        // Clearing the phone on the server record after login makes the profile see a member
        // without a phone: the phone row is enabled and the bind screen shows the password field.
        m.phone = null;
        UserMessageActivity profile = openProfile();
        assertTrue(profile.findViewById(R.id.ll_phone).isEnabled());
        click(profile, R.id.ll_phone);
        ModifyPhoneActivity bind = Robolectric.buildActivity(ModifyPhoneActivity.class,
                waitStarted(profile, ModifyPhoneActivity.class)).setup().get();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.input_view_pwd).getVisibility());

        String phone = AccountUi.newPhone();
        type(bind, R.id.input_view_phone, phone);
        click(bind, R.id.verify_code_view);
        waitToast(bind, R.string.sms_code_has_sent);
        // The code is read from the server state, which keeps the last SMS code sent to each
        // phone.
        type(bind, R.id.et_verify_code, smsCode(phone));
        click(bind, R.id.btn_confirm_bind);
        // The right code without a password is refused with input_complete_info.
        waitToast(bind, R.string.input_complete_info);
        type(bind, R.id.input_view_pwd, "bindpw1");
        // A leading 1 makes twelve digits, for example 13700001234 becomes 113700001234, which
        // fails the phone check now that the password is filled.
        type(bind, R.id.input_view_phone, "1" + phone);
        click(bind, R.id.btn_confirm_bind);
        waitToast(bind, R.string.input_correct_phone);
        // Neither refused attempt changed the server record.
        assertNull(m.phone);

        type(bind, R.id.input_view_phone, phone);
        click(bind, R.id.btn_confirm_bind);
        waitToast(bind, R.string.bind_phone_success);
        assertTrue(bind.isFinishing());
        assertEquals(phone, m.phone);
        // Binding also sets the login password, stored as PasswordUtils.encrypt of the typed text.
        assertEquals(PasswordUtils.encrypt("bindpw1"), m.password);
    }

    @Test
    public void bindsAnEmailAddress() {
        State.Member m = AccountUi.newMember();
        UserMessageActivity profile = openProfile();
        click(profile, R.id.ll_email);
        BindEmailActivity bind = Robolectric.buildActivity(BindEmailActivity.class,
                waitStarted(profile, BindEmailActivity.class)).setup().get();
        type(bind, R.id.et_email, "me@example");
        click(bind, R.id.btn_confirm_bind);
        // An address with no dot after the @ is refused.
        waitToast(bind, R.string.input_correct_email);
        type(bind, R.id.et_email, " me@example.cn ");
        click(bind, R.id.btn_confirm_bind);
        waitToast(bind, R.string.bind_email_success);
        assertTrue(bind.isFinishing());
        // The surrounding spaces typed above were trimmed before the address reached the server.
        assertEquals("me@example.cn", m.email);
    }
}
