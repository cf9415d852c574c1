/*
 * Robolectric tests of the main screen's home tab, a recommended-shop grid driven on its own, the
 * launch extras, the first-run tip and leaving with back twice. Most tests start MainActivity with
 * MainUi.start, find the tab's view with MainUi.tab and tap with MainUi.click. They then poll with
 * Ui.waitUntil or MainUi.waitStarted, because shops and started screens arrive only after the
 * looper runs. Preferences and permissions are set before the start, since they choose which city
 * and which shops the tab loads.
 */
package com.ralletec.huifuquan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.main.RecommendShop;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.category.CategoryShopListActivity;
import com.ralletec.huifuquan.ui.activity.category.SubclassificationActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.activity.me.PMWelfareIncentivePolicyActivity;
import com.ralletec.huifuquan.ui.fragment.home.MainFragment;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.view.AdaptiveMainGridView;
import com.ralletec.huifuquan.view.WordIconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** H1 the home tab, its intent extras, O3 the first-run tip and O4 leaving with back twice. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeTabTest {

    @Test
    public void homeListsTheVisitedCitysShopsAndOpensThem() {
        MainActivity a = MainUi.start();
        RecyclerView list = MainUi.tab(a, MainFragment.class).findViewById(R.id.recycler_view);
        // Shops come from an asynchronous answer, so the test polls until a drawn row holds this
        // name before it reads the list texts.
        Ui.waitUntil("the shops", () -> MainUi.row(list, "拱北数码城") != null);
        List<String> shown = Ui.texts(list);
        assertEquals("扫一扫", ((WordIconView) a.findViewById(R.id.iv_scan_qr_code)).getContentDescription());
        // the default city (珠海, 440400) has three shops; shops of 深圳 are not listed
        assertTrue(shown.containsAll(java.util.Arrays.asList("海景渔港酒家", "拱北数码城", "香洲丽人美甲")));
        assertFalse(shown.contains("福田老友记茶餐厅"));

        MainUi.click(MainUi.row(list, "海景渔港酒家"));
        Intent shop = MainUi.waitStarted(a, ShopDetailsActivity.class);
        // The seafood shop carries shop id 9 in the details intent.
        assertEquals(9L, shop.getLongExtra("extra_shop_id", 0));

        // the sort-0 banner is the top image; each slide opens its own banner's target
        ViewPager slides = (ViewPager) ((ViewGroup) list.getChildAt(0).findViewById(R.id.banner)).getChildAt(0);
        Ui.waitUntil("the slides", () -> slides.getAdapter() != null && slides.getAdapter().getCount() == 4);
        MainUi.click(Ui.shownPage(slides));
        // The slide at index 0 opens the same shop, id 9.
        assertEquals(9L, MainUi.waitStarted(a, ShopDetailsActivity.class).getLongExtra("extra_shop_id", 0));
        // Passing false skips the scroll animation, so slide 2 is current before the next click.
        slides.setCurrentItem(2, false);
        MainUi.click(Ui.shownPage(slides));
        assertTrue(MainUi.waitStarted(a, WebActivity.class).getStringExtra("extra_web_url").endsWith("banner_join_page.png"));

        MainUi.click(list.getChildAt(0).findViewById(R.id.category_food));
        Intent food = MainUi.waitStarted(a, CategoryShopListActivity.class);
        // The food category opens the shop list with subject_id 1, while the others entry opens
        // the subclassification screen.
        assertEquals(1, food.getIntExtra("subject_id", 0));
        MainUi.click(list.getChildAt(0).findViewById(R.id.category_others));
        MainUi.waitStarted(a, SubclassificationActivity.class);
    }

    @Test
    public void aTapOnTheTallerLowerRowOfFiveRecommendedShopsGivesItsShop() {
        // The grid is built outside any activity with five blank shops, so only its layout decides
        // which index a tap gives.
        AdaptiveMainGridView grid = new AdaptiveMainGridView(RuntimeEnvironment.getApplication());
        ArrayList<RecommendShop> shops = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            shops.add(new RecommendShop());
        }
        grid.setShops(shops);
        // A one-element array lets the listener lambda write the tapped index back.
        int[] tapped = {-1};
        grid.setOnGridItemClickListener((list, index) -> tapped[0] = index);
        // UNSPECIFIED specs let the grid pick its own size before it is laid out at that size.
        grid.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        ViewGroup lower = (ViewGroup) grid.getChildAt(1);
        // Child 1 is the lower row. The point lies 2 px inside that row's first cell, in grid
        // coordinates, because touch events go to the grid and not to the row.
        float x = lower.getLeft() + lower.getChildAt(0).getLeft() + 2;
        float y = lower.getTop() + 2;
        long t = android.os.SystemClock.uptimeMillis();
        // A DOWN followed 20 ms later by an UP at the same point makes one tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Index 3 means the upper row holds shops 0 to 2, so the lower row starts at the fourth
        // shop.
        assertEquals(3, tapped[0]);
    }

    @Test
    public void onAFirstStartTheLocatedCityIsShownWithItsShops() {
        // no visited city stored yet; the fix (the stand-in's default) is in 深圳
        MainUi.grantLocation();
        View home = MainUi.tab(MainUi.start(), MainFragment.class);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        Ui.waitUntil("the located city's shops", () -> MainUi.row(list, "福田老友记茶餐厅") != null);
        // The search bar shows the located city's name, and 珠海's shops stay out of the list.
        assertEquals("深圳市", Ui.text(home, R.id.tv_search_bar_location));
        assertFalse(Ui.texts(list).contains("拱北数码城"));
    }

    @Test
    public void aCityWithoutShopsOffersTheInviteImageOnlyAfterLogin() {
        // City code 110000 is stored as the last visited city before the start. The test expects
        // this city to bring no shops, so the empty image appears.
        PrefsUtil.putString("key_latest_visit_city_code", "110000");
        MainActivity a = MainUi.start();
        View home = MainUi.tab(a, MainFragment.class);
        // The empty image may not exist until the empty view is inflated, so it is null-checked
        // before isShown.
        Ui.waitUntil("the empty view", () -> home.findViewById(R.id.img_no_data) != null
                && home.findViewById(R.id.img_no_data).isShown());
        MainUi.click(home.findViewById(R.id.img_no_data));
        MainUi.waitToast(a.getString(R.string.login_first));
    }

    @Test
    public void extrasOpenTheWebPageOrThePolicyScreen() {
        // A non-empty extra_h5_url opens WebActivity with the same URL under extra_web_url.
        Intent web = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("extra_h5_url", "http://127.0.0.1/page.html");
        MainActivity a = MainUi.start(web);
        Intent next = MainUi.waitStarted(a, WebActivity.class);
        assertEquals("http://127.0.0.1/page.html", next.getStringExtra("extra_web_url"));

        Intent empty = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_h5_url", "");
        MainActivity b = MainUi.start(empty);
        // An empty URL starts nothing. nextStarted skips permission requests, so null means no
        // screen at all.
        assertEquals(null, MainUi.nextStarted(b));

        Intent pm = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("extra_pm_welfare_incentive_policy_activity", true);
        // The boolean extra opens the welfare policy screen as the next started activity.
        MainUi.assertStarted(MainUi.start(pm), PMWelfareIncentivePolicyActivity.class);
    }

    @Test
    public void firstRunTipIsShownUntilTappedAndBackTwiceLeaves() {
        MainActivity a = MainUi.start();
        View tip = a.findViewById(R.id.ray_tip);
        assertTrue(tip.isShown());
        // Tapping the tip hides it, and a second fresh start keeps it hidden, so the dismissal
        // outlives the activity.
        MainUi.click(a.findViewById(R.id.iv_tip_tab_near));
        assertFalse(tip.isShown());
        assertFalse(MainUi.start().findViewById(R.id.ray_tip).isShown());

        // A city name is stored so the test can see that leaving clears it.
        PrefsUtil.putString("key_location_city_name", "珠海市");
        // The first back only shows the "press again" toast and does not finish, while the second
        // finishes the activity.
        a.onBackPressed();
        MainUi.waitToast(a.getString(R.string.once_more_2_exit_app));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals("", PrefsUtil.getString2("key_location_city_name", ""));
    }
}
