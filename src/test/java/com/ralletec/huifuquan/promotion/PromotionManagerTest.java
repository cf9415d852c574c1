/*
 * Tests the promotion-manager flows against the shared test server. A web page, opened with a
 * title and a server image URL, is shared from its top bar. Sharing is refused, and leads to the
 * application screen, until the member is a manager; afterwards the shared link carries his
 * recommendation code. managerWithEarnings builds a manager whose recommended shop takes two
 * payments. The earnings tests read the resulting commission on the home screen, on the record
 * screen and, with the server clock moved a day on, on the chart. Clock moves and share switches
 * are undone in finally blocks because the server state is shared.
 */
package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.promotion.Promo.rows;
import static com.ralletec.huifuquan.promotion.Promo.started;
import static com.ralletec.huifuquan.promotion.Promo.waitText;
import static com.ralletec.huifuquan.promotion.Promo.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.TestHFApplication;
import com.ralletec.huifuquan.bean.WebViewInfo;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.view.TopBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.ralletec.huifuquan.ui.activity.earnings.PMEarningsRecordActivity;
import com.ralletec.huifuquan.ui.activity.earnings.PromotionManagerEarningsActivity;
import com.ralletec.huifuquan.ui.activity.me.Apply4PromotionManagerActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

/** R5 share a page as a promotion manager, R6 apply to become one, R7 promotion-manager earnings. */
@RunWith(RobolectricTestRunner.class)
public class PromotionManagerTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private static WebActivity page() {
        WebViewInfo info = new WebViewInfo();
        info.setTitle("好店推荐");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("web_view_info", info)
                .putExtra("extra_web_url", TestHFApplication.SERVER.getBaseUrl() + "/img/campaign_page.png");
        return open(WebActivity.class, intent);
    }

    private static void share(WebActivity page) {
        click(((TopBar) page.findViewById(R.id.top_bar)).getTopbarMenu());
    }

    @Test
    public void aMemberAppliesFromASharedPageAndThenSharesWithHisCode() {
        State.Member m = Promo.logIn(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.SINA, true);
        try {
            WebActivity page = page();
            share(page);
            // Sharing before becoming a manager is refused and also starts the application screen,
            // which started checks next.
            waitToast("成为推广经理后才能分享");
            Activity apply = open(Apply4PromotionManagerActivity.class, started(page, Apply4PromotionManagerActivity.class));
            click(apply, R.id.btn_apply);
            waitToast(R.string.apply_4_promotion_manager_success);
            // The apply button changes the server's own member object, so its rsr field can be
            // read directly here.
            assertEquals(1, m.rsr);
            click(apply, R.id.btn_apply);
            waitToast("您已经是推广经理");

            share(page);
            waitToast(R.string.share_success);
            UMWeb web = (UMWeb) UMShareAPI.getLastShareForTest().getMedia();
            // The shared link must end with the member's rcode query, and its title comes from the
            // page's WebViewInfo.
            assertTrue(web.toUrl(), web.toUrl().endsWith("?rcode=" + m.rcode));
            assertEquals("好店推荐", web.getTitle());

            // logged out: to the login screen first
            UserUtils.clearUser();
            click(apply, R.id.btn_apply);
            waitToast(R.string.login_first);
            assertTrue(shadowOf(apply).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        } finally {
            UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.SINA, false);
        }
    }

    /** A promotion manager whose recommended merchant's shop took 150 and 50 yuan: 2% is his. */
    private static State.Member managerWithEarnings() throws Exception {
        State.Member pm = Promo.logIn(null);
        // Set directly on the server member, so he is a manager without going through the
        // application screen.
        pm.rsr = 1;
        State.Shop shop = Promo.shop(pm, "440300", "推荐小馆");
        // The payer has no recommender, so the only commission comes through the shop. The
        // payments are 15000 + 5000 = 20000, which is 200 yuan; 2% of that is 4, shown as 4.0.
        State.Member payer = Promo.member(null);
        Accounts.pay(payer, shop.id, 15000, "");
        Accounts.pay(payer, shop.id, 5000, "");
        return pm;
    }

    @Test
    public void promotionManagerSeesEarningsAndRecords() throws Exception {
        managerWithEarnings();
        PromotionManagerEarningsActivity home = open(PromotionManagerEarningsActivity.class);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        String rows = rows(list, 2);
        assertTrue(rows, rows.contains("推荐小馆消费分成"));
        waitText(home, R.id.tv_2, "4.0");

        // The more-records link lives in the list header at position 0. It is found through the
        // layout manager after rows has laid the list out.
        View header = list.getLayoutManager().findViewByPosition(0);
        click(header.findViewById(R.id.tv_more_record));
        Intent intent = started(home, PMEarningsRecordActivity.class);
        Activity records = open(PMEarningsRecordActivity.class, intent);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.format_yuan, "4.0"),
                text(records.getWindow().getDecorView(), R.id.tv_total_amount));
        rows(records.findViewById(R.id.recycler_view), 2);
    }

    @Test
    public void aDayLaterTheChartShowsYesterdayAfterATokenRefresh() throws Exception {
        managerWithEarnings();
        State st = Accounts.state();
        // Moves the clock a whole day, so today's commission becomes yesterday's; the finally
        // block moves it back.
        synchronized (st) {
            // the access (2 hours) is stale by then, the token (30 days) is not
            st.clockOffsetMillis += DAY;
        }
        try {
            PromotionManagerEarningsActivity home = open(PromotionManagerEarningsActivity.class);
            // The same 4.0 now appears in tv_1 instead of tv_2. This shows the day boundary was
            // crossed and the stale access was renewed before loading.
            waitText(home, R.id.tv_1, "4.0");
            rows(home.findViewById(R.id.recycler_view), 2);
        } finally {
            synchronized (st) {
                st.clockOffsetMillis -= DAY;
            }
        }
    }
}
