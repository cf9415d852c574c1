/*
 * Drives registration through Robolectric: each test starts logged out on LoginActivity, follows
 * its register button into RegisterActivity, and works the form with the AccountUi helpers type
 * and click. Results are read from the screen (toasts, enabled state, visibility), from the member
 * records Accounts.state() returns, and from the user UserUtils holds. The tests cover a full
 * sign-up with an SMS code and a recommender, the order of the form's own checks, and the refusals
 * the server sends back.
 */
package com.ralletec.huifuquan.account;

import static com.ralletec.huifuquan.account.AccountUi.click;
import static com.ralletec.huifuquan.account.AccountUi.smsCode;
import static com.ralletec.huifuquan.account.AccountUi.type;
import static com.ralletec.huifuquan.account.AccountUi.waitStarted;
import static com.ralletec.huifuquan.account.AccountUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.me.RegisterActivity;
import com.ralletec.huifuquan.utils.PasswordUtils;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** A4: register with an SMS code, with or without a recommender, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The screen every test works on, rebuilt in setUp from the intent the login screen started.
     */
    private RegisterActivity register;

    @Before
    public void setUp() {
        // Starting logged out means any user found after registration can only be one that this
        // test created.
        UserUtils.clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_register);
        // Built from the intent that waitStarted returns for the login screen, so the test also
        // covers the path from the register button.
        register = Robolectric.buildActivity(RegisterActivity.class, waitStarted(login, RegisterActivity.class))
                .setup().get();
    }

    /**
     * Types the four fields in form order; the checks test calls it again before each new attempt.
     */
    private void fill(String phone, String code, String pwd, String confirm) {
        type(register, R.id.input_view_account, phone);
        type(register, R.id.et_verify_code, code);
        type(register, R.id.input_view_pwd, pwd);
        type(register, R.id.input_view_confirm_pwd, confirm);
    }

    @Test
    public void registersWithTheSmsCodeAndTheRecommendersPhone() {
        String phone = AccountUi.newPhone();
        type(register, R.id.input_view_account, phone);
        click(register, R.id.verify_code_view);
        waitToast(register, R.string.sms_code_has_sent);
        // Once a code is sent, the code button must be disabled.
        assertFalse(register.findViewById(R.id.verify_code_view).isEnabled());

        // smsCode(phone) supplies the code the server sent for the request above.
        fill(phone, smsCode(phone), "abc123", "abc123");
        // This phone already has a member, whose id must become the new member's recommenderId.
        type(register, R.id.edt_phone, "13800000002");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        // Without this box ticked, the form stops at the user-agreement toast, as the second test
        // shows.
        click(register, R.id.btn_register);

        Ui.waitUntil("register closes", register::isFinishing);
        State.Member m = Accounts.state().memberByPhone(phone);
        // getUserId returns a Long, so m.id is boxed before comparing.
        assertEquals(Long.valueOf(m.id), UserUtils.getCurrentUser().getUserId());
        assertEquals(m.access, UserUtils.getCurrentAccess());
        // The stored password equals PasswordUtils.encrypt of the typed text, not the text itself.
        assertEquals(PasswordUtils.encrypt("abc123"), m.password);
        assertEquals(Accounts.state().memberByPhone("13800000002").id, m.recommenderId);
    }

    @Test
    public void checksTheFormInOrderBeforeSending() {
        String phone = AccountUi.newPhone();
        // An empty code fails first, with the incomplete-info toast, before the phone is even
        // checked.
        fill(phone, "", "abc123", "abc123");
        click(register, R.id.btn_register);
        waitToast(register, R.string.input_complete_info);
        // A ten-digit number starting with 2 fails the phone check.
        fill("2380000000", "123456", "abc123", "abc123");
        click(register, R.id.btn_register);
        waitToast(register, R.string.input_correct_phone);
        // Five characters are too short, while the six of "abc123" pass.
        fill(phone, "123456", "abc12", "abc12");
        click(register, R.id.btn_register);
        waitToast(register, R.string.pwd_too_short);
        fill(phone, "123456", "abc123", "abc124");
        click(register, R.id.btn_register);
        waitToast(register, R.string.pwd_not_equals_cfmpwd);
        // Every field is valid and only the agreement box is unticked.
        fill(phone, "123456", "abc123", "abc123");
        click(register, R.id.btn_register);
        waitToast(register, R.string.user_agreement_needs_check);
        // None of the five refused attempts created a member.
        assertNull(Accounts.state().memberByPhone(phone));

        // "no recommender" hides the recommender's row and empties it
        type(register, R.id.edt_phone, "13800000001");
        ((CheckBox) register.findViewById(R.id.checkbox_recommend_people)).setChecked(true);
        // Ticking "no recommender" hides the row and clears the phone typed into it just before.
        assertEquals(View.GONE, register.findViewById(R.id.lay_recommend_people).getVisibility());
        assertEquals("", ((EditText) register.findViewById(R.id.edt_phone)).getText().toString());
    }

    @Test
    public void theServersRefusalsAreShown() {
        // a registered phone gets no code
        type(register, R.id.input_view_account, "13800000001");
        // This phone already has a member, so the code request is refused with the server's
        // message.
        click(register, R.id.verify_code_view);
        waitToast("该用户已被注册");

        // a wrong code registers nobody
        String phone = AccountUi.newPhone();
        type(register, R.id.input_view_account, phone);
        click(register, R.id.verify_code_view);
        String code = smsCode(phone);
        // Choose a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        fill(phone, code.equals("000000") ? "111111" : "000000", "abc123", "abc123");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.btn_register);
        waitToast("手机号码或验证码有误");
        assertNull(Accounts.state().memberByPhone(phone));
        // The refusal leaves neither a member nor a logged-in user.
        assertNull(UserUtils.getCurrentUser());
    }
}
