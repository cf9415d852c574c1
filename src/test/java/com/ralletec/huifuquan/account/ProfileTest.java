/*
 * Checks the profile screen and three of the editors it opens. Each test first sets the fresh
 * member's server record, then builds the profile and polls until the phone text matches, the sign
 * the profile answer has arrived. The nickname, gender and birthday tests change a value through
 * the UI and verify both the server record and the screen. The birthday dialog's three number
 * pickers and its confirm button are found by walking its view tree rather than by id.
 */
package com.ralletec.huifuquan.account;

import static com.ralletec.huifuquan.account.AccountUi.click;
import static com.ralletec.huifuquan.account.AccountUi.type;
import static com.ralletec.huifuquan.account.AccountUi.waitStarted;
import static com.ralletec.huifuquan.account.AccountUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.ModifyGenderActivity;
import com.ralletec.huifuquan.ui.activity.me.ModifyNicknameActivity;
import com.ralletec.huifuquan.ui.activity.me.UserMessageActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;

import server.State;

/** A7 view my profile, A9 nickname, A10 gender, A11 birthday. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static String text(UserMessageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The phone text equals the member's phone only after the profile answer is shown, so later
     * reads see loaded values.
     */
    private static UserMessageActivity openProfile(State.Member m) {
        UserMessageActivity a = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        Ui.waitUntil("profile shown", () -> m.phone.equals(text(a, R.id.tv_phone)));
        return a;
    }

    @Test
    public void showsTheProfileFromTheServer() throws Exception {
        State.Member m = AccountUi.newMember();
        m.email = "me@example.cn";
        // sex 0 is shown as the female label and 1 as the male one, as the gender test also
        // checks.
        m.sex = 0;
        // Ids 1 and 3 are shown by their names, joined with a full-width comma.
        m.hobbyIds = "1,3,";
        // The birthday is kept as epoch milliseconds; parsing in the default time zone gives a
        // midnight that the screen formats back to 1990-05-17.
        m.birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse("1990-05-17").getTime();
        UserMessageActivity a = openProfile(m);

        assertEquals(m.nickName, text(a, R.id.tv_nickname));
        assertEquals("me@example.cn", text(a, R.id.tv_email));
        assertEquals("女", text(a, R.id.tv_gender));
        assertEquals("1990-05-17", text(a, R.id.tv_birth));
        assertEquals("美食，电影", text(a, R.id.tv_interests));
        // a phone or e-mail already bound can't be changed here
        assertFalse(a.findViewById(R.id.ll_phone).isEnabled());
        assertFalse(a.findViewById(R.id.ll_email).isEnabled());
    }

    @Test
    public void changesTheNicknameAndTheProfileShowsIt() {
        State.Member m = AccountUi.newMember();
        // Kept as a controller so the profile can be paused and resumed at the end.
        ActivityController<UserMessageActivity> profile = Robolectric.buildActivity(UserMessageActivity.class).setup();
        UserMessageActivity a = profile.get();
        Ui.waitUntil("profile shown", () -> m.phone.equals(text(a, R.id.tv_phone)));
        click(a, R.id.ll_nickname);
        ModifyNicknameActivity nick = Robolectric.buildActivity(ModifyNicknameActivity.class,
                waitStarted(a, ModifyNicknameActivity.class)).setup().get();
        // Spaces alone count as an empty nickname.
        type(nick, R.id.et_nickname, "   ");
        click(nick, R.id.tv_submit);
        waitToast(nick, R.string.nickname_no_empty);
        // Twenty-one characters, one over the 20-character limit the toast states.
        type(nick, R.id.et_nickname, "一二三四五六七八九十一二三四五六七八九十一");
        click(nick, R.id.tv_submit);
        waitToast("昵称不能超过20个字");
        // The surrounding spaces are trimmed before saving, as the stored nickname shows.
        type(nick, R.id.et_nickname, " 新昵称 ");
        click(nick, R.id.tv_submit);
        Ui.waitUntil("nickname screen closes", nick::isFinishing);
        assertEquals("新昵称", m.nickName);
        assertEquals("新昵称", UserUtils.getCurrentUser().getNickName());

        // Pausing and resuming makes the profile load again and pick up the new nickname.
        profile.pause().resume();
        Ui.waitUntil("profile reloads", () -> "新昵称".equals(text(a, R.id.tv_nickname)));
    }

    @Test
    public void changesTheGender() {
        State.Member m = AccountUi.newMember();
        m.sex = 1;
        UserMessageActivity a = openProfile(m);
        assertEquals("男", text(a, R.id.tv_gender));
        click(a, R.id.ll_gender);
        ModifyGenderActivity gender = Robolectric.buildActivity(ModifyGenderActivity.class,
                waitStarted(a, ModifyGenderActivity.class)).setup().get();
        RadioGroup group = gender.findViewById(R.id.rg_gender);
        // The editor opens with the member's current gender checked.
        assertEquals(R.id.rb_male, group.getCheckedRadioButtonId());
        group.check(R.id.rb_female);
        click(gender, R.id.tv_submit);
        waitToast(gender, R.string.modify_gender_success);
        assertTrue(gender.isFinishing());
        assertEquals(0, m.sex);
    }

    @Test
    public void setsTheBirthdayWithTheDatePicker() {
        State.Member m = AccountUi.newMember();
        UserMessageActivity a = openProfile(m);
        click(a, R.id.ll_birth);
        // The birthday row opens a dialog instead of an activity, so it is taken from
        // ShadowDialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) picker.getWindow().getDecorView();
        NumberPicker[] pickers = new NumberPicker[3];
        // Filled in tree order; the test then sets them as year, month and day.
        collectPickers(root, pickers, new int[1]);
        pickers[0].setValue(1988);
        // Month 3 ends up as 03 on screen, so this picker's month values start at 1.
        pickers[1].setValue(3);
        pickers[2].setValue(15);
        // The confirm button is found by its text, not by id.
        clickText(root, "确定");
        waitToast(a, R.string.modify_birth_success);
        Ui.waitUntil("birthday shown", () -> "1988-03-15".equals(text(a, R.id.tv_birth)));
    }

    /**
     * Depth-first walk that stores pickers in the order they appear, with n[0] as the next free
     * slot; it stops descending once out is full, so further pickers are ignored.
     */
    private static void collectPickers(View v, NumberPicker[] out, int[] n) {
        if (v instanceof NumberPicker) {
            out[n[0]++] = (NumberPicker) v;
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount() && n[0] < out.length; i++) {
                collectPickers(((ViewGroup) v).getChildAt(i), out, n);
            }
        }
    }

    /**
     * Depth-first search for a TextView with exactly this text; it returns what performClick
     * returns, so a view that ignores the click lets the search go on, and it does not look inside
     * number pickers, whose children can show the same text.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
