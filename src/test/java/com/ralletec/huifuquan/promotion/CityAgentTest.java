/*
 * Checks the city-agent and city-partner dashboards against server state that each test builds
 * itself. A member signs cities through PromotionRoutes.sign, three shops are made in one of those
 * cities, and a payer spends there so that earnings accrue at the signed percentage. Each test
 * reads the dashboard header and list, then taps each header section, opens the started screen
 * from its intent, and checks its rows. Last, it taps a signed city to open its contract detail.
 * The Promo helpers wait for text and rows because the screens fill them from requests.
 */
package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.promotion.Promo.rows;
import static com.ralletec.huifuquan.promotion.Promo.started;
import static com.ralletec.huifuquan.promotion.Promo.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.earnings.CityAgentEarningsDetailActivity;
import com.ralletec.huifuquan.ui.activity.earnings.CityPartnerEarningsDetailActivity;
import com.ralletec.huifuquan.ui.activity.me.CASignedCityDetailActivity;
import com.ralletec.huifuquan.ui.activity.me.CPSignedCityDetailActivity;
import com.ralletec.huifuquan.ui.activity.me.CityAgentActivity;
import com.ralletec.huifuquan.ui.activity.me.CityAgentSignedCityListActivity;
import com.ralletec.huifuquan.ui.activity.me.CityAgentSignedMerchantListActivity;
import com.ralletec.huifuquan.ui.activity.me.CityPartnerActivity;
import com.ralletec.huifuquan.ui.activity.me.CityPartnerSignedCityListActivity;
import com.ralletec.huifuquan.ui.activity.me.CityPartnerSignedMerchantListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PromotionRoutes;
import server.State;

/** R8 the city-agent dashboard and its lists, R9 the city-partner dashboard and its lists. */
@RunWith(RobolectricTestRunner.class)
public class CityAgentTest {

    /** A city with 3 shops of its own; a payer spends 100 and 40 yuan at two of them. */
    private static State.Shop[] cityWithPayments(String city) throws Exception {
        // All three shops are made with a null first argument and named 甲店, 乙店 and 丙店.
        State.Shop[] shops = {Promo.shop(null, city, "甲店"), Promo.shop(null, city, "乙店"), Promo.shop(null, city, "丙店")};
        State.Member payer = Promo.member(null);
        // 10000 fen is 100 yuan at the first shop and 4000 fen is 40 yuan at the second; the third
        // shop gets no payment.
        Accounts.pay(payer, shops[0].id, 10000, "");
        Accounts.pay(payer, shops[1].id, 4000, "");
        return shops;
    }

    private static View header(Activity a) {
        // Position 0 of the list is the header; findViewByPosition returns null if that row is not
        // laid out.
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void cityAgentSeesEarningsShopsAndCities() throws Exception {
        State.Member agent = Promo.logIn(null);
        // The agent signs city 110100 at 5, which the contract screen later shows as "5%".
        PromotionRoutes.sign(com.ralletec.huifuquan.Accounts.state(), agent, PromotionRoutes.AGENT, "110100", 5);
        cityWithPayments("110100");

        CityAgentActivity home = open(CityAgentActivity.class);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        String rows = rows(list, 3);
        // 5% of 100 yuan plus 5% of 40 yuan gives 5 + 2 = 7.0.
        waitText(home, R.id.tv_accumulated_amount, "7.0");
        View header = header(home);
        // the counts come with the chart, a request of their own that may answer last
        Ui.waitUntil("the chart's counts", () -> !text(header, R.id.tv_total_shop_num).isEmpty());
        assertEquals("共：3家", text(header, R.id.tv_total_shop_num));
        assertEquals("共：1座", text(header, R.id.tv_signed_city_total));
        assertEquals("7.00", text(header, R.id.tv_withdrawable_amount));
        // The list has all three shops, including 丙店, which got no payment.
        assertTrue(rows, rows.contains("甲店") && rows.contains("丙店"));

        // accumulated earnings: one row a payment, 5 and 2 yuan
        click(header.findViewById(R.id.ll_accumulated_amount));
        // started() returns the intent the dashboard launched, and open() builds that screen from
        // it.
        Activity detail = open(CityAgentEarningsDetailActivity.class, started(home, CityAgentEarningsDetailActivity.class));
        String earnings = rows(detail.findViewById(R.id.recycler_view), 2);
        assertTrue(earnings, earnings.contains("甲店消费分成") && earnings.contains("乙店消费分成"));

        click(header.findViewById(R.id.ll_signed_merchant_amount));
        Activity shops = open(CityAgentSignedMerchantListActivity.class, started(home, CityAgentSignedMerchantListActivity.class));
        assertEquals("3家", text(shops.getWindow().getDecorView(), R.id.tv_total_merchant_amount));
        rows(shops.findViewById(R.id.recycler_view), 3);

        // the signed city and its contract
        click(header.findViewById(R.id.ll_signed_city_amount));
        Activity cities = open(CityAgentSignedCityListActivity.class, started(home, CityAgentSignedCityListActivity.class));
        RecyclerView cityList = cities.findViewById(R.id.recycler_view);
        // City 110100 is shown as 北京市.
        assertTrue(rows(cityList, 1).contains("北京市"));
        Promo.tapRow(cityList, 0);
        Intent intent = started(cities, CASignedCityDetailActivity.class);
        Activity contract = open(CASignedCityDetailActivity.class, intent);
        waitText(contract, R.id.tv_earnings_proportion, "5%");
        // An agent's contract is shown with the label 城市合伙人.
        assertEquals("城市合伙人", text(contract.getWindow().getDecorView(), R.id.tv_signed_type));
    }

    @Test
    public void cityPartnerSeesItsOwnShareOnly() throws Exception {
        State.Member partner = Promo.logIn(null);
        State st = com.ralletec.huifuquan.Accounts.state();
        // The partner signs two cities at 3, but only 310100 gets shops and payments.
        PromotionRoutes.sign(st, partner, PromotionRoutes.PARTNER, "310100", 3);
        PromotionRoutes.sign(st, partner, PromotionRoutes.PARTNER, "440100", 3);
        cityWithPayments("310100");

        CityPartnerActivity home = open(CityPartnerActivity.class);
        rows(home.findViewById(R.id.recycler_view), 3);
        // 3% of 100 yuan plus 3% of 40 yuan gives 3 + 1.2 = 4.2.
        waitText(home, R.id.tv_accumulated_amount, "4.2");
        View header = header(home);
        // the counts come with the chart, a request of their own that may answer last
        Ui.waitUntil("the chart's counts", () -> !text(header, R.id.tv_signed_city_total).isEmpty());
        // Both signed cities are counted, even though 440100 has no shops.
        assertEquals("共：2座", text(header, R.id.tv_signed_city_total));
        assertEquals("4.20", text(header, R.id.tv_withdrawable_amount));
        // the agent's share is nobody's here: no agent signed that city
        assertEquals(0, partner.balance(State.ROLE_CITY_AGENT));

        click(header.findViewById(R.id.ll_accumulated_amount));
        Activity detail = open(CityPartnerEarningsDetailActivity.class, started(home, CityPartnerEarningsDetailActivity.class));
        // Two rows, one for each payment.
        rows(detail.findViewById(R.id.recycler_view), 2);

        click(header.findViewById(R.id.ll_signed_merchant_amount));
        Activity shops = open(CityPartnerSignedMerchantListActivity.class, started(home, CityPartnerSignedMerchantListActivity.class));
        // Three shops, all in 310100.
        rows(shops.findViewById(R.id.recycler_view), 3);

        click(header.findViewById(R.id.ll_signed_city_amount));
        Activity cities = open(CityPartnerSignedCityListActivity.class, started(home, CityPartnerSignedCityListActivity.class));
        RecyclerView cityList = cities.findViewById(R.id.recycler_view);
        String names = rows(cityList, 2);
        assertTrue(names, names.contains("上海市") && names.contains("广州市"));
        // Row 1 is 广州市, city 440100, as the next line checks.
        Promo.tapRow(cityList, 1);
        Activity contract = open(CPSignedCityDetailActivity.class, started(cities, CPSignedCityDetailActivity.class));
        waitText(contract, R.id.tv_city_name, "广州市");
        // A partner's contract is shown with the label 城市发起人.
        assertEquals("城市发起人", text(contract.getWindow().getDecorView(), R.id.tv_signed_type));
    }
}
