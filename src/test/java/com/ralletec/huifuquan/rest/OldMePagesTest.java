/*
 * Hosts MeFragment and NMeFragment in a bare activity after arranging members in the shared State.
 * It checks the counts they show and the list screens their rows open. A second member created
 * only on the server supplies one fan, and in the first test one recommended member, so those
 * counts read 1. Each logged-out check hosts a new fragment after clearing the user instead of
 * reusing the first.
 */
package com.ralletec.huifuquan.rest;

import static com.ralletec.huifuquan.rest.RestUi.click;
import static com.ralletec.huifuquan.rest.RestUi.waitStarted;
import static com.ralletec.huifuquan.rest.RestUi.waitText;
import static com.ralletec.huifuquan.rest.RestUi.waitToast;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.me.AttentionDarenListActivity;
import com.ralletec.huifuquan.ui.activity.me.MyFansListActivity;
import com.ralletec.huifuquan.ui.activity.me.MyRecommendMemberListActivity;
import com.ralletec.huifuquan.ui.activity.me.SuggestionFeedbackActivity;
import com.ralletec.huifuquan.ui.fragment.me.MeFragment;
import com.ralletec.huifuquan.ui.fragment.me.NMeFragment;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** The older Me pages (MeFragment with its tabs, NMeFragment): counts and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class OldMePagesTest {

    /**
     * Casts the found view to TextView, so an id that is absent or not a text view fails the test
     * here.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabsShowCountsAndOpenTheSocialLists() {
        State.Member me = RestUi.newMember();
        me.integral = 88;
        State.Member fan = RestUi.newMemberOnServer();
        fan.follows.add(me.id);
        fan.recommenderId = me.id;
        BaseActivity a = RestUi.host(new MeFragment());
        View root = a.getWindow().getDecorView();
        // The member's integral is set to 88, so the score text reads "88" once the member's data
        // has arrived. The fan and recommend counts are asserted right after without their own
        // wait.
        Ui.waitUntil("counts", () -> "88".equals(text(root, R.id.tv_credit_score)));
        assertEquals("1", text(root, R.id.tv_fans));
        assertEquals("1", text(root, R.id.tv_recommend));

        ViewPager tabs = a.findViewById(R.id.discover_viewpager);
        // Page 2 holds the followed-talents entry and page 3 the fans entry. Each entry's text is
        // awaited before its row is clicked.
        tabs.setCurrentItem(2);
        waitText(tabs, "关注的达人");
        click(root, R.id.tv_attention_daren);
        waitStarted(a, AttentionDarenListActivity.class);
        tabs.setCurrentItem(3);
        waitText(tabs, "我的粉丝");
        click(root, R.id.tv_my_fans);
        waitStarted(a, MyRecommendMemberListActivity.class);
        click(root, R.id.tv_suggestion_feedback);
        waitStarted(a, SuggestionFeedbackActivity.class);

        UserUtils.clearUser();
        BaseActivity out = RestUi.host(new MeFragment());
        // Logged out, the fan count falls back to "0" and the login-or-register prompt is shown.
        assertEquals("0", text(out.getWindow().getDecorView(), R.id.tv_fans));
        assertEquals(out.getString(R.string.login_or_register), text(out.getWindow().getDecorView(), R.id.tv_login_or_register));
    }

    @Test
    public void newMePageShowsCountsAndNeedsALoginForTheLists() {
        State.Member me = RestUi.newMember();
        State.Member fan = RestUi.newMemberOnServer();
        fan.follows.add(me.id);
        BaseActivity a = RestUi.host(new NMeFragment());
        View root = a.getWindow().getDecorView();
        // The page adds a unit to each count: the single fan gives "1人", and no recommended
        // members gives "0人".
        Ui.waitUntil("me page", () -> "1人".equals(text(root, R.id.tv_my_fans)));
        assertEquals(me.nickName, text(root, R.id.tv_member_name));
        assertEquals("0人", text(root, R.id.tv_my_recommend_member_num));
        click(root, R.id.ll_my_fans);
        waitStarted(a, MyFansListActivity.class);

        UserUtils.clearUser();
        BaseActivity out = RestUi.host(new NMeFragment());
        View outRoot = out.getWindow().getDecorView();
        assertEquals(out.getString(R.string.login_or_register), text(outRoot, R.id.tv_member_name));
        // Without a user, the fans row shows the not-logged-in toast instead of opening the list.
        click(outRoot, R.id.ll_my_fans);
        waitToast(out.getString(R.string.have_not_login));
    }
}
