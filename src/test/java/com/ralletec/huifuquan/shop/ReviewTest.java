/*
 * Tests ConsumptionExperienceListActivity for shop 1's reviews, together with the photo viewer it
 * opens and the like button on ShopDetailsActivity's review list. Rows are found by their review
 * text through ShopUi.row, so the tests do not depend on positions. open waits for a non-empty
 * list before returning. The tests cover the list with photos and reports, liking and unliking
 * with login and access renewal, and the bonus dialog's amount checks and point transfer between
 * members.
 */
package com.ralletec.huifuquan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.discover.ConsumptionExperience;
import com.ralletec.huifuquan.ui.activity.PhotoViewerActivity;
import com.ralletec.huifuquan.ui.activity.discover.ConsumptionExperienceListActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.dialog.BonusDlg;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** S6, S8, S9, S10, O2: a shop's reviews, likes, bonus points to a reviewer, reports, photos. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    /**
     * Texts of two seeded shop 1 reviews, used as keys to find their rows. If the seed changes,
     * these lookups stop matching.
     */
    private static final String AFTERNOON = "下午茶时间人少，适合坐着聊天。";
    private static final String DIMSUM = "早茶套餐实惠，虾饺皮薄。";

    @Before
    public void setUp() {
        ShadowToast.reset();
        UserUtils.clearUser();
    }

    private static ConsumptionExperienceListActivity open(long shopId) {
        Intent intent = ShopUi.intent(ConsumptionExperienceListActivity.class, "extra_shop_id", shopId)
                .putExtra("extra_shop_name", "");
        // The empty name extra leaves the page to rely on the shop id alone.
        ConsumptionExperienceListActivity a = Robolectric.buildActivity(ConsumptionExperienceListActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_consumption_exp);
        Ui.waitUntil("the reviews", () -> !ShopUi.adapter(list).getData().isEmpty());
        return a;
    }

    /**
     * Reads a review's like label, which has the form "赞 N". The likes test strips the prefix, so
     * "赞 4" gives 4.
     */
    private static String praise(RecyclerView list, String content) {
        return ((TextView) ShopUi.row(list, R.id.tv_desc, content).findViewById(R.id.tv_praise)).getText().toString();
    }

    @Test
    public void theListShowsEveryReviewOfTheShopAndItsPhotos() {
        ConsumptionExperienceListActivity a = open(1);
        RecyclerView list = a.findViewById(R.id.rv_consumption_exp);
        // Only a lower bound on the review count is checked.
        assertTrue(ShopUi.adapter(list).getData().size() >= 4);
        View row = ShopUi.row(list, R.id.tv_desc, AFTERNOON);
        assertEquals("小美", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());

        // O2: a tap on the review's second photo opens it full-screen, then the third is shown
        View grid = row.findViewById(R.id.adaptive_grid);
        // The grid's second cell. getLeft and getTop are relative to the grid, so the point two
        // pixels inside the cell's corner is in grid coordinates.
        View second = ((android.view.ViewGroup) grid).getChildAt(1);
        float x = second.getLeft() + 2;
        float y = second.getTop() + 2;
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point, 20 ms apart, are sent to the grid itself, so its own
        // touch handling decides which cell was tapped.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The review has three photos. The viewer opens on the tapped one as "2/3", and moving the
        // pager to item 2 shows "3/3", so the index is counted from one.
        assertEquals(3, viewer.getStringArrayListExtra("extra_photo_viewer_images").size());
        PhotoViewerActivity photos = Robolectric.buildActivity(PhotoViewerActivity.class, viewer).setup().get();
        assertEquals("2/3", ShopDetailTest.text(photos, R.id.tv_photo_index));
        ((android.support.v4.view.ViewPager) photos.findViewById(R.id.vp_photo_view)).setCurrentItem(2);
        assertEquals("3/3", ShopDetailTest.text(photos, R.id.tv_photo_index));

        // S10
        ShopUi.row(list, R.id.tv_desc, DIMSUM).findViewById(R.id.tv_tip_off).performClick();
        // The report toast is checked without waiting, right after the click.
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeAndUnlikeCountAndNeedALogin() {
        // setUp signed everyone out, so this first page's like must be refused with the sign-in
        // toast.
        ConsumptionExperienceListActivity out = open(1);
        RecyclerView outList = out.findViewById(R.id.rv_consumption_exp);
        ShopUi.row(outList, R.id.tv_desc, AFTERNOON).findViewById(R.id.tv_praise).performClick();
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());

        State.Member m = ShopUi.newMember(0);
        ConsumptionExperienceListActivity a = open(1);
        RecyclerView list = a.findViewById(R.id.rv_consumption_exp);
        String before = praise(list, AFTERNOON);
        // Turns the label into a number, for example "赞 4" to 4, so the increment can be checked.
        int count = Integer.parseInt(before.replace("赞 ", ""));
        // a stale access is renewed and the like goes through
        Accounts.state().expireAccess(m.phone);
        ShopUi.row(list, R.id.tv_desc, AFTERNOON).findViewById(R.id.tv_praise).performClick();
        ShopUi.waitToast("点赞成功");
        assertEquals("赞 " + (count + 1), praise(list, AFTERNOON));

        // A second tap on a liked review unlikes it and the label returns to its value from
        // before.
        ShopUi.row(list, R.id.tv_desc, AFTERNOON).findViewById(R.id.tv_praise).performClick();
        ShopUi.waitToast("已取消点赞");
        assertEquals(before, praise(list, AFTERNOON));

        // S1's list likes through the same endpoint
        ShopDetailsActivity detail = ShopDetailTest.openLoaded(1);
        RecyclerView reviews = detail.findViewById(R.id.recycler_view);
        Ui.waitUntil("three reviews", () -> ShopUi.adapter(reviews).getData().size() == 3);
        ShopUi.row(reviews, R.id.tv_desc, AFTERNOON).findViewById(R.id.tv_praise).performClick();
        ShopUi.waitToast("点赞成功");
        assertEquals("赞 " + (count + 1), praise(reviews, AFTERNOON));
    }

    @Test
    public void bonusPointsGoToTheReviewerWithinMyPoints() {
        // A member with 50 points rewards the author of the DIMSUM review, found by phone, and the
        // author's points are kept for the difference.
        State.Member m = ShopUi.newMember(50);
        State.Member author = Accounts.state().memberByPhone("13800000003");
        long authorPoints = author.integral;
        ConsumptionExperienceListActivity a = open(1);
        RecyclerView list = a.findViewById(R.id.rv_consumption_exp);
        ShopUi.row(list, R.id.tv_desc, DIMSUM).findViewById(R.id.tv_bonus).performClick();
        a.getFragmentManager().executePendingTransactions();
        // The reward button opens a BonusDlg tagged "bonusDlg", whose title names the review's
        // author.
        BonusDlg dlg = (BonusDlg) a.getFragmentManager().findFragmentByTag("bonusDlg");
        Dialog d = dlg.getDialog();
        assertEquals("打赏阿强福豆", ((TextView) d.findViewById(R.id.tv_bonus_name)).getText().toString());

        EditText amount = d.findViewById(R.id.et_bonus_amount);
        // Submitting with no amount must be refused with the zero-amount toast.
        ShopUi.click(d.findViewById(R.id.btn_bonus));
        assertEquals("打赏数量不能为0", ShadowToast.getTextOfLatestToast());
        // Starting from the empty field, two adds and one decrease give 0 → 1 → 2 → 1, so the
        // field must read "1".
        ShopUi.click(d.findViewById(R.id.tv_add));
        ShopUi.click(d.findViewById(R.id.tv_add));
        ShopUi.click(d.findViewById(R.id.tv_decrease));
        assertEquals("1", amount.getText().toString());

        // 80 exceeds the member's 50 points, so the server's refusal appears as a toast and the
        // dialog stays added.
        amount.setText("80");
        ShopUi.click(d.findViewById(R.id.btn_bonus));
        ShopUi.waitToast("您的积分不足");
        assertTrue(dlg.isAdded());

        // 30 is within 50, leaving the member with 20 while the author gains 30. After the pending
        // transaction the dialog fragment is gone.
        amount.setText("30");
        ShopUi.click(d.findViewById(R.id.btn_bonus));
        ShopUi.waitToast("打赏成功");
        assertEquals(20, m.integral);
        assertEquals(authorPoints + 30, author.integral);
        a.getFragmentManager().executePendingTransactions();
        assertNull(a.getFragmentManager().findFragmentByTag("bonusDlg"));
    }
}
