/*
 * Tests the category screens reached from MainActivity. The food tile opens
 * CategoryShopListActivity, and the "others" tile opens SubclassificationActivity, whose entries
 * lead on to shop lists. Every list narrows as text goes into its search box. The city comes from
 * the key_latest_visit_city_code preference set before a screen starts, and list contents are read
 * from the BaseQuickAdapter's data rather than from drawn rows. One test adds shops to the
 * server's state so that a list has two pages.
 */
package com.ralletec.huifuquan.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.category.Subcalssification;
import com.ralletec.huifuquan.bean.home.MainFragmentShop;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.category.CategoryShopListActivity;
import com.ralletec.huifuquan.ui.activity.category.SubclassificationActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.State;

/** H3 one category's shops, H4 the "other" sub-categories. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    /**
     * closeAll waits until the four Retrofit clients have no running or queued calls, then
     * destroys every screen Browse started, so late responses cannot reach the next test.
     */
    @After
    public void tearDown() {
        Browse.closeAll();
    }

    /**
     * Both lists here use a BaseQuickAdapter; any other adapter would fail the cast.
     */
    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    /**
     * Reads names from the adapter's data, so rows that were never laid out still count; each item
     * is taken to be a MainFragmentShop.
     */
    private static List<String> shops(CategoryShopListActivity a) {
        List<String> names = new ArrayList<>();
        for (Object shop : adapter(a.findViewById(R.id.recycler_view)).getData()) {
            names.add(((MainFragmentShop) shop).getName());
        }
        return names;
    }

    /**
     * The not-finishing check keeps a screen that closed from passing a wait for zero shops.
     */
    private static void waitShops(CategoryShopListActivity a, int count) {
        Ui.waitUntil(count + " shops", () -> shops(a).size() == count && !a.isFinishing());
    }

    @Test
    public void aCategoryTileListsTheCitysShopsAndTheKeywordNarrowsThem() {
        // Set before MainActivity starts, because the shop list reads its city from this
        // preference.
        PrefsUtil.putString("key_latest_visit_city_code", "440300");
        MainActivity main = Browse.main();
        main.findViewById(R.id.category_food).performClick();
        // started also checks that the intent names CategoryShopListActivity.
        Intent start = Browse.started(main, CategoryShopListActivity.class);
        CategoryShopListActivity a = Browse.open(CategoryShopListActivity.class, start);
        assertEquals("餐饮", a.<TextView>findViewById(R.id.tv_subject_name).getText().toString());
        waitShops(a, 3);
        assertTrue(shops(a).contains("蜀香园火锅") && shops(a).contains("晨光咖啡"));

        // Typing alone narrows the list; no search button is pressed.
        a.<EditText>findViewById(R.id.edt_search).setText("火锅");
        Ui.waitUntil("one shop", () -> shops(a).equals(java.util.Collections.singletonList("蜀香园火锅")));
        Browse.tapRow(a.findViewById(R.id.recycler_view), "蜀香园火锅");
        Intent detail = Browse.started(a, ShopDetailsActivity.class);
        // The id is read as a long, and -1 would show if the extra were missing.
        assertEquals(2, detail.getLongExtra("extra_shop_id", -1));
    }

    @Test
    public void otherSubCategoriesFilterAndOpenTheirShops() {
        PrefsUtil.putString("key_latest_visit_city_code", "440300");
        MainActivity main = Browse.main();
        main.findViewById(R.id.category_others).performClick();
        SubclassificationActivity a = Browse.open(SubclassificationActivity.class,
                Browse.started(main, SubclassificationActivity.class));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Unfiltered, the "others" list holds five sub-categories.
        Ui.waitUntil("five sub-categories", () -> adapter(list).getData().size() == 5);

        a.<EditText>findViewById(R.id.edt_search).setText("无此分类");
        Ui.waitUntil("no sub-category", () -> adapter(list).getData().isEmpty()
                && list.findViewById(R.id.iv_empty_image) != null);
        ((android.view.View) list.findViewById(R.id.iv_empty_image).getParent()).performClick();
        Browse.toast("请先登录");

        a.<EditText>findViewById(R.id.edt_search).setText("健身");
        Ui.waitUntil("one sub-category", () -> adapter(list).getData().size() == 1);
        assertEquals("运动健身", ((Subcalssification) adapter(list).getData().get(0)).getName());
        Browse.tapRow(list, "运动健身");
        Intent start = Browse.started(a, CategoryShopListActivity.class);
        // Here the extra is an int, unlike the long shop id.
        assertEquals(68, start.getIntExtra("subject_id", -1));
        CategoryShopListActivity shops = Browse.open(CategoryShopListActivity.class, start);
        waitShops(shops, 1);
        assertEquals("动力健身馆", shops(shops).get(0));
    }

    /** Twelve food shops of a city no seed shop is in, so that the list has two pages. */
    private static void twelveShopsIn(String city) {
        // Holds the state's lock for the whole check-and-add, so code synchronized on it never
        // sees the city half filled.
        State st = Accounts.state();
        synchronized (st) {
            // If the city already has any shop, nothing is added, so repeated calls keep twelve
            // shops rather than twenty-four.
            for (State.Shop s : st.shops.values()) {
                if (city.equals(s.cityCode)) {
                    return;
                }
            }
            // Each shop lies 0.001 further east than the last, from 113.751 for shop 1 to 113.762
            // for shop 12, with the location set below at 113.75.
            for (int i = 1; i <= 12; i++) {
                State.Shop s = new State.Shop();
                s.id = st.newShopId();
                s.name = "东莞小馆" + i;
                s.address = "东莞市南城区" + i + "号";
                s.cityCode = city;
                s.categoryId = 1;
                s.lng = 113.75 + i * 0.001;
                s.lat = 23.02;
                st.shops.put(s.id, s);
            }
        }
    }

    @Test
    public void aSecondPageAppendsAndANewKeywordStartsOver() {
        twelveShopsIn("441900");
        PrefsUtil.putString("key_latest_visit_city_code", "441900");
        PrefsUtil.putString("key_location_lng", "113.75");
        PrefsUtil.putString("key_location_lat", "23.02");
        // Category 1 matches the seeded shops' categoryId.
        CategoryShopListActivity a = Browse.open(CategoryShopListActivity.class,
                Ui.startIntent(c -> CategoryShopListActivity.start2(c, 1, "餐饮")));
        // The first page holds ten of the twelve shops.
        waitShops(a, 10);
        assertEquals("东莞小馆1", shops(a).get(0));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Scrolling to the last row loads page two, bringing the count to 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Ui.waitUntil("page two", () -> shops(a).size() == 12);

        // "小馆12" matches only shop 12 ("小馆1" would also match 10 and 11), and the list restarts
        // rather than appending, so it holds exactly one name.
        a.<EditText>findViewById(R.id.edt_search).setText("小馆12");
        Ui.waitUntil("one shop", () -> shops(a).equals(java.util.Collections.singletonList("东莞小馆12")));
    }

    @Test
    public void anEmptyListInvitesMembersAndAsksOthersToLogIn() {
        PrefsUtil.putString("key_latest_visit_city_code", "440300");
        CategoryShopListActivity a = Browse.open(CategoryShopListActivity.class,
                Ui.startIntent(c -> CategoryShopListActivity.start2(c, 20, "娱乐")));
        waitShops(a, 1);
        a.<EditText>findViewById(R.id.edt_search).setText("没有这家店");
        // A keyword with no match empties the list, and the empty view appears inside it.
        waitShops(a, 0);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        Ui.waitUntil("empty view", () -> list.findViewById(R.id.iv_empty_image) != null);
        list.findViewById(R.id.iv_empty_image).performClick();
        Browse.toast("请先登录");

        // After logging in, the same empty view opens the invite screen instead of the login
        // toast.
        Accounts.logIn("13800000001");
        list.findViewById(R.id.iv_empty_image).performClick();
        Browse.started(a, AwardWinningInvitingActivity.class);
    }
}
