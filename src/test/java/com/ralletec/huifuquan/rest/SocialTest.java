/*
 * Builds the member profile, fans, followed-talents and recommended-members screens under
 * Robolectric after linking members directly in the shared State. It checks counts, button labels
 * and which screens rows open. Follows made through the UI are checked on screen and, in some
 * tests, in the member's follows set afterwards. Several tests expire the logged-in member's
 * access first, so loading or following must still work on a stale access. The logged-out cases
 * clear the user and expect the not-logged-in toast.
 */
package com.ralletec.huifuquan.rest;

import static com.ralletec.huifuquan.rest.RestUi.click;
import static com.ralletec.huifuquan.rest.RestUi.waitStarted;
import static com.ralletec.huifuquan.rest.RestUi.waitText;
import static com.ralletec.huifuquan.rest.RestUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.AttentionDarenListActivity;
import com.ralletec.huifuquan.ui.activity.me.MemberInfoActivity;
import com.ralletec.huifuquan.ui.activity.me.MyFansListActivity;
import com.ralletec.huifuquan.ui.activity.me.MyRecommendMemberListActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.State;

/** D3: member profiles, followed talents, fans, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * Makes the start intent through MemberInfoActivity.launch, so its extras match what the app
     * itself writes, then runs the full activity setup.
     */
    private static MemberInfoActivity profile(long memberId) {
        return Robolectric.buildActivity(MemberInfoActivity.class,
                Ui.startIntent(c -> MemberInfoActivity.launch(c, memberId))).setup().get();
    }

    private static String text(MemberInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsCountsTabsAndFollowsAndUnfollows() {
        // b and c follow each other, so b shows one fan and one follow.
        State.Member b = RestUi.newMemberOnServer();
        State.Member c = RestUi.newMemberOnServer();
        c.follows.add(b.id);
        b.follows.add(c.id);
        // The viewer logs in last and follows no one, so the button starts at the follow label.
        RestUi.newMember();
        MemberInfoActivity a = profile(b.id);
        Ui.waitUntil("profile", () -> b.nickName.equals(text(a, R.id.tv_member_name)));
        assertEquals("1", text(a, R.id.tv_fans_count));
        assertEquals("1", text(a, R.id.tv_his_follow));
        assertEquals("关注他", text(a, R.id.tv_follow));
        // his follows (second tab) list c
        waitText(a.findViewById(R.id.viewpager), c.nickName);

        // Following raises b's fan count from 1 to 2. The label and the count are awaited together
        // because both must change.
        click(a.getWindow().getDecorView(), R.id.tv_follow);
        waitToast("关注成功");
        Ui.waitUntil("followed", () -> "已关注".equals(text(a, R.id.tv_follow)) && "2".equals(text(a, R.id.tv_fans_count)));
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Page 2 lists b's fans, and c must still be there after the follow.
        Ui.waitUntil("his fans", () -> Ui.texts(a.findViewById(R.id.viewpager)).contains(c.nickName));

        // A second tap unfollows, restoring the count of 1 and the follow label.
        click(a.getWindow().getDecorView(), R.id.tv_follow);
        waitToast("已取消关注");
        Ui.waitUntil("unfollowed", () -> "关注他".equals(text(a, R.id.tv_follow)) && "1".equals(text(a, R.id.tv_fans_count)));
    }

    @Test
    public void followNeedsALoginAndRenewsAStaleAccess() {
        State.Member b = RestUi.newMemberOnServer();
        // The profile is opened with no user, so the first follow tap reaches the login check.
        UserUtils.clearUser();
        MemberInfoActivity a = profile(b.id);
        Ui.waitUntil("profile", () -> b.nickName.equals(text(a, R.id.tv_member_name)));
        click(a.getWindow().getDecorView(), R.id.tv_follow);
        waitToast(a.getString(R.string.have_not_login));

        // Logs in on the already open screen and then expires the access. The next tap must still
        // follow and record b in the member's follows.
        State.Member me = RestUi.newMember();
        Accounts.state().expireAccess(me.phone);
        click(a.getWindow().getDecorView(), R.id.tv_follow);
        waitToast("关注成功");
        assertTrue(me.follows.contains(b.id));
    }

    @Test
    public void myFansCanBeFollowedBackAndOpened() {
        State.Member me = RestUi.newMember();
        State.Member f1 = RestUi.newMemberOnServer();
        State.Member f2 = RestUi.newMemberOnServer();
        f1.follows.add(me.id);
        f2.follows.add(me.id);
        MyFansListActivity a = Robolectric.buildActivity(MyFansListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_fans_list);
        // Waits for f2's row, then checks f1, so both fans are listed.
        waitText(list, f2.nickName);
        assertTrue(Ui.texts(list).contains(f1.nickName));
        // Row 0 is taken to be f1, since tapping its button must put f1 into the member's follows.
        View row = list.getChildAt(0);
        assertEquals("关注他", ((TextView) row.findViewById(R.id.tv_attention_relationship)).getText().toString());
        row.findViewById(R.id.tv_attention_relationship).performClick();
        waitToast("关注成功");
        // After following back, the row changes to the mutual-follow label.
        Ui.waitUntil("mutual", () -> Ui.texts(list.getChildAt(0)).contains("互相关注"));
        assertTrue(me.follows.contains(f1.id));

        list.getChildAt(1).performClick();
        // The default of -1 makes a missing member id fail the comparison.
        assertEquals(f2.id, waitStarted(a, MemberInfoActivity.class).getLongExtra("extra_member_id", -1));
    }

    @Test
    public void followedTalentsListOpensTheirProfiles() {
        State.Member me = RestUi.newMember();
        State.Member t1 = RestUi.newMemberOnServer();
        State.Member t2 = RestUi.newMemberOnServer();
        me.follows.add(t1.id);
        me.follows.add(t2.id);
        AttentionDarenListActivity a = Robolectric.buildActivity(AttentionDarenListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitText(list, t2.nickName);
        // Rows follow the order of the follows set: t1 first, then t2.
        assertEquals(t1.nickName, ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        list.getChildAt(1).performClick();
        assertEquals(t2.id, waitStarted(a, MemberInfoActivity.class).getLongExtra("extra_member_id", -1));
        // Empties the follows in the State and calls onRefresh directly, so the list reloads
        // without a swipe and t1's row must disappear.
        me.follows.clear();
        a.onRefresh();
        Ui.waitUntil("the rows gone", () -> !Ui.texts(list).contains(t1.nickName));

        UserUtils.clearUser();
        // A fresh screen built with no user shows the toast during setup and lists no rows.
        AttentionDarenListActivity out = Robolectric.buildActivity(AttentionDarenListActivity.class).setup().get();
        waitToast(out.getString(R.string.have_not_login));
        assertFalse(Ui.texts(out.findViewById(R.id.recycler_view)).contains(t1.nickName));
    }

    @Test
    public void recommendedMembersShowTheirCountAndJoiningDates() {
        State.Member me = RestUi.newMember();
        State.Member r1 = RestUi.newMemberOnServer();
        State.Member r2 = RestUi.newMemberOnServer();
        r1.recommenderId = me.id;
        r2.recommenderId = me.id;
        // The access is expired before the screen is built, so its first load runs on stale
        // access.
        Accounts.state().expireAccess(me.phone);
        MyRecommendMemberListActivity a = Robolectric.buildActivity(MyRecommendMemberListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitText(list, r2.nickName);
        assertTrue(Ui.texts(list).contains(r1.nickName));
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_rec_member_num)).getText().toString());
        // The date is r1's creation time in the yyyy.MM.dd pattern and the default time zone, so
        // months and days below ten keep a leading zero.
        String joined = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date(r1.createdTime));
        assertTrue(Ui.texts(list.getChildAt(0)).contains(joined));
    }
}
