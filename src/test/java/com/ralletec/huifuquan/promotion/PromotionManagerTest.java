package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.promotion.Promo.click;
import static com.ralletec.huifuquan.promotion.Promo.open;
import static com.ralletec.huifuquan.promotion.Promo.rows;
import static com.ralletec.huifuquan.promotion.Promo.started;
import static com.ralletec.huifuquan.promotion.Promo.text;
import static com.ralletec.huifuquan.promotion.Promo.waitText;
import static com.ralletec.huifuquan.promotion.Promo.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.ui.activity.earnings.PMEarningsRecordActivity;
import com.ralletec.huifuquan.ui.activity.earnings.PromotionManagerEarningsActivity;
import com.ralletec.huifuquan.ui.activity.me.Apply4PromotionManagerActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

/** R6 apply to become a promotion manager, R7 promotion-manager earnings. */
@RunWith(RobolectricTestRunner.class)
public class PromotionManagerTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void applyingMakesTheMemberAPromotionManagerOnce() {
        State.Member m = Promo.logIn(null);
        Activity apply = open(Apply4PromotionManagerActivity.class);
        click(apply, R.id.btn_apply);
        waitToast(R.string.apply_4_promotion_manager_success);
        assertEquals(1, m.rsr);

        click(apply, R.id.btn_apply);
        waitToast("您已经是推广经理");

        // logged out: to the login screen first
        UserUtils.clearUser();
        click(apply, R.id.btn_apply);
        waitToast(R.string.login_first);
        assertTrue(shadowOf(apply).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }

    /** A promotion manager whose recommended merchant's shop took 150 and 50 yuan: 2% is his. */
    private static State.Member managerWithEarnings() throws Exception {
        State.Member pm = Promo.logIn(null);
        pm.rsr = 1;
        State.Shop shop = Promo.shop(pm, "440300", "推荐小馆");
        State.Member payer = Promo.member(null);
        Promo.pay(payer, shop.id, 150);
        Promo.pay(payer, shop.id, 50);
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
        synchronized (st) {
            // the access (2 hours) is stale by then, the token (30 days) is not
            st.clockOffsetMillis += DAY;
        }
        try {
            PromotionManagerEarningsActivity home = open(PromotionManagerEarningsActivity.class);
            waitText(home, R.id.tv_1, "4.0");
            rows(home.findViewById(R.id.recycler_view), 2);
        } finally {
            synchronized (st) {
                st.clockOffsetMillis -= DAY;
            }
        }
    }
}
