/*
 * Exercises the older ShopDetailActivity, started with the shop-id and shop-name extras its own
 * start method puts in. open waits until the page shows shop 1's seeded name, so each test starts
 * from a loaded page. The tests check following, collecting, the avatar link and rewarding the
 * shop's member through the member records in Accounts.state(). They also cover following while
 * signed out and asking again for the phone permission after one refusal.
 */
package com.ralletec.huifuquan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailActivity;
import com.ralletec.huifuquan.ui.activity.me.MemberInfoActivity;
import com.ralletec.huifuquan.ui.dialog.BonusDlg;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** S12: the older shop page (orphan ShopDetailActivity), started as its own start method does. */
@RunWith(RobolectricTestRunner.class)
public class OldShopPageTest {

    @Before
    public void setUp() {
        ShadowToast.reset();
        // Every test starts signed out, and tests that need a member create one with
        // ShopUi.newMember.
        UserUtils.clearUser();
    }

    private static ShopDetailActivity open(long shopId) {
        Intent intent = ShopUi.intent(ShopDetailActivity.class, "extra_shop_id", shopId)
                .putExtra("extra_shop_name", "老店");
        ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // The wait names shop 1's seeded shop, so this helper only finishes for shop id 1.
        Ui.waitUntil("the shop", () -> "福田老友记茶餐厅".equals(ShopDetailTest.text(a, R.id.tv_shop_name)));
        return a;
    }

    @Test
    public void theShopsTalentCanBeFollowedOpenedAndRewarded() {
        // A new member with 100 points, which is the reward source. The owner is looked up by
        // phone in the seeded state.
        State.Member m = ShopUi.newMember(100);
        State.Member owner = Accounts.state().memberByPhone("13800000001");
        // The owner's points are kept so the reward can be checked as a difference.
        long ownerPoints = owner.integral;
        ShopDetailActivity a = open(1);
        assertEquals("老友记店长", ShopDetailTest.text(a, R.id.tv_user_name));
        assertEquals("4.5分", ShopDetailTest.text(a, R.id.tv_score));

        ShopUi.click(a.findViewById(R.id.tv_follow));
        ShopUi.waitToast("关注成功");
        // Server-side records are checked right after the toast, which only shows once the request
        // has answered.
        assertTrue(m.follows.contains(owner.id));
        ShopUi.click(a.findViewById(R.id.tv_collect));
        ShopUi.waitToast("收藏成功");
        assertTrue(m.collectedShops.contains(1L));

        ShopUi.click(a.findViewById(R.id.iv_avatar));
        Intent member = shadowOf(a).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(owner.id, member.getLongExtra("extra_member_id", -1));

        ShopUi.click(a.findViewById(R.id.tv_reward_him));
        // Runs the pending fragment transaction, so the BonusDlg can be found by its tag and its
        // dialog exists.
        a.getFragmentManager().executePendingTransactions();
        Dialog d = ((BonusDlg) a.getFragmentManager().findFragmentByTag("bonusDlg")).getDialog();
        ((EditText) d.findViewById(R.id.et_bonus_amount)).setText("15");
        ShopUi.click(d.findViewById(R.id.btn_bonus));
        ShopUi.waitToast("打赏成功");
        // 100 points minus the 15 rewarded leaves 85, and the owner gains exactly 15.
        assertEquals(85, m.integral);
        assertEquals(ownerPoints + 15, owner.integral);
    }

    @Test
    public void followingNeedsALogin() {
        ShopDetailActivity a = open(1);
        ShopUi.click(a.findViewById(R.id.tv_follow));
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        // Following while signed out shows the sign-in toast and also starts another activity.
        assertFalse(shadowOf(a).getNextStartedActivity() == null);
    }

    @Test
    public void callingAfterOneRefusalAsksForThePermissionAgain() {
        ShopDetailActivity a = open(1);
        // A rationale flag of true means the user refused once, so the click must request
        // CALL_PHONE again instead of giving up.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        ShopUi.click(a.findViewById(R.id.iv_call_phone));
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertNotNull("the permission is asked again", request);
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Granting the asked permission must lead straight to a dial intent with shop 1's phone
        // number.
        Ui.grantAsked(a);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075583001001", dial.getDataString());
    }
}
