/*
 * Robolectric tests of the Me tab's unread badge, partner rows and message entry, and of the
 * invite tab's share. Members and messages are created in the server state before MainActivity
 * starts, and the tests then wait on the views that the server answers fill.
 * MainActivity.campaigns and the UMShareAPI test settings are static, so tearDown clears them
 * after every test. A later test that waits for campaigns to be set would otherwise pass at once.
 */
package com.ralletec.huifuquan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.home.MessageListActivity;
import com.ralletec.huifuquan.ui.activity.me.InvitingCardActivity;
import com.ralletec.huifuquan.ui.fragment.invitate.InvitateFragment;
import com.ralletec.huifuquan.ui.fragment.me.UserFragment;
import com.ralletec.huifuquan.utils.UserUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import server.State;

/** G1 the unread badge and G2 the message entry of the Me tab; R1 the invite tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MeAndInviteTabTest {

    @After
    public void tearDown() {
        MainActivity.campaigns = null;
        UMShareAPI.resetForTest();
    }

    /**
     * Taps the Me tab, then waits until the name no longer reads "登录/注册", so the member's data has
     * arrived before the badge view is returned.
     */
    private static TextView badgeAfterMeTab(MainActivity a) {
        MainUi.click(a.findViewById(R.id.tab_me));
        View me = MainUi.tab(a, UserFragment.class);
        Ui.waitUntil("the Me page", () -> me != null && !"登录/注册".contentEquals(((TextView) me.findViewById(R.id.tv_member_name)).getText()));
        return me.findViewById(R.id.tv_msg_num);
    }

    @Test
    public void theBadgeCountsUnreadMessagesAndOpensTheList() {
        State.Member m = MainUi.newMember();
        // agent = 1 is the flag that makes the shop-agent row show, while the cooperation row
        // stays hidden.
        m.agent = 1;
        // Two unread messages of types 1 and 2 and one read message: the badge must show 2,
        // counting only unread messages across both types.
        Accounts.state().addMessage(m.id, 1, "系统通知", "欢迎加入");
        Accounts.state().addMessage(m.id, 2, "消费提醒", "您有一笔新的消费");
        Accounts.state().addMessage(m.id, 1, "活动通知", "周末活动").read = true;
        MainActivity a = MainUi.start();
        TextView badge = badgeAfterMeTab(a);
        Ui.waitUntil("the badge", () -> badge.isShown() && "2".contentEquals(badge.getText()));
        assertEquals(m.nickName, ((TextView) MainUi.tab(a, UserFragment.class).findViewById(R.id.tv_member_name)).getText().toString());
        // the partner rows show by the member's own flags
        Ui.waitUntil("the partner row", () -> MainUi.tab(a, UserFragment.class).findViewById(R.id.ll_shop_agent).isShown());
        assertFalse(MainUi.tab(a, UserFragment.class).findViewById(R.id.ll_cooporation).isShown());

        MainUi.click(MainUi.tab(a, UserFragment.class).findViewById(R.id.iv_msg));
        MainUi.waitStarted(a, MessageListActivity.class);
    }

    @Test
    public void aPageAnsweredAfterTheUserIsClearedStillShowsItsRows() {
        State.Member m = MainUi.newMember();
        m.agent = 1;
        MainActivity a = MainUi.start();
        // the server answers once the lock is let go, after the stored user is gone
        synchronized (Accounts.state()) {
            MainUi.click(a.findViewById(R.id.tab_me));
            UserUtils.clearUser();
        }
        View me = MainUi.tab(a, UserFragment.class);
        // The partner row still shows, taken from the answer alone, even though no user is stored
        // any more.
        Ui.waitUntil("the partner row", () -> me.findViewById(R.id.ll_shop_agent).isShown());
    }

    @Test
    public void overNinetyNineShowsNinetyNinePlusAndNoneHidesTheBadge() {
        State.Member many = MainUi.newMember();
        // 120 unread messages are over 99, so the badge reads "99+".
        for (int i = 0; i < 120; i++) {
            Accounts.state().addMessage(many.id, 1, "通知" + i, "内容");
        }
        TextView badge = badgeAfterMeTab(MainUi.start());
        Ui.waitUntil("99+", () -> "99+".contentEquals(badge.getText()));

        // A second member with no messages is logged in. The badge text becomes "0" and the badge
        // stays hidden.
        MainUi.newMember();
        TextView none = badgeAfterMeTab(MainUi.start());
        Ui.waitUntil("a count of 0", () -> "0".contentEquals(none.getText()));
        assertFalse(none.isShown());
    }

    @Test
    public void loggedOutTheMessageEntryAsksForALogin() {
        // With no stored user the badge and both partner rows are hidden, and the message entry
        // answers with the have_not_login toast.
        UserUtils.clearUser();
        MainActivity a = MainUi.start();
        MainUi.click(a.findViewById(R.id.tab_me));
        View me = MainUi.tab(a, UserFragment.class);
        assertFalse(me.findViewById(R.id.tv_msg_num).isShown());
        assertFalse(me.findViewById(R.id.ll_shop_agent).isShown() || me.findViewById(R.id.ll_cooporation).isShown());
        MainUi.click(me.findViewById(R.id.iv_msg));
        MainUi.waitToast(a.getString(R.string.have_not_login));
    }

    @Test
    public void inviteSharesTheCampaignLinkOfTheLoggedInMember() {
        State.Member m = MainUi.newMember();
        // Storage is granted before the start so the share runs without a permission request, and
        // the WeChat share is set to succeed.
        MainUi.grantStorage();
        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.WEIXIN, true);
        MainActivity a = MainUi.start();
        // the start-up checks (version, headline) end with the member's campaign
        Ui.waitUntil("the campaign", () -> MainActivity.campaigns != null);
        MainUi.click(a.findViewById(R.id.tab_invitate));
        MainUi.click(MainUi.tab(a, InvitateFragment.class).findViewById(R.id.btn_invite_friends));
        MainUi.waitToast(a.getString(R.string.share_success));
        UMWeb shared = (UMWeb) UMShareAPI.getLastShareForTest().getMedia();
        assertNotNull(shared);
        // The shared link ends with the logged-in member's rcode.
        assertTrue(shared.toUrl().endsWith("rcode=" + m.rcode));
    }

    @Test
    public void afterOneStorageRefusalInviteAsksAgainAndShares() {
        MainUi.newMember();
        MainUi.grantStorage();
        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.WEIXIN, true);
        MainUi.start();
        Ui.waitUntil("the campaign", () -> MainActivity.campaigns != null);
        // storage is then taken back and refused once, so the system offers a rationale first
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A plain BaseActivity hosts the fragment so its permission request can be read from the
        // host's shadow.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        InvitateFragment invite = new InvitateFragment();
        // commitNow creates the fragment's view at once, so the button exists for the click that
        // follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, invite).commitNow();
        MainUi.click(invite.getView().findViewById(R.id.btn_invite_friends));

        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertNotNull(asked);
        // Both storage permissions are asked together, write first and then read.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        // Answering the request with a grant lets the share go on to the success toast.
        Ui.grantAsked(host);
        MainUi.waitToast(host.getString(R.string.share_success));
    }

    @Test
    public void withoutACampaignInviteOpensTheInvitationCard() {
        // No user is stored, and the invite button is expected to open the invitation card in
        // place of sharing.
        UserUtils.clearUser();
        MainUi.grantStorage();
        MainActivity a = MainUi.start();
        MainUi.click(a.findViewById(R.id.tab_invitate));
        MainUi.click(MainUi.tab(a, InvitateFragment.class).findViewById(R.id.btn_invite_friends));
        MainUi.waitStarted(a, InvitingCardActivity.class);
    }
}
