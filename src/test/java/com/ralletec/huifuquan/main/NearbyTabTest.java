/*
 * Robolectric tests of the nearby tab: the map markers and the card pager per category, opening a
 * shop from a marker or card, navigating without a map app, and the first-visit guide. Each test
 * opens the tab from MainActivity and reads the map through the map's test overlay list. markers
 * gives the titled shop markers, and cards gives the list of the pager's current page. Both can
 * change after the tab's delayed reselect of its first page, so the tests idle the looper past it
 * before counting.
 */
package com.ralletec.huifuquan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.fragment.nearby.NearByMapFragment;
import com.ralletec.huifuquan.utils.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

/** H6 the nearby map and its cards, H7 navigating to a shop, O3 the map's first-visit guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NearbyTabTest {

    private static BaiduMap map(View near) {
        return ((MapView) near.findViewById(R.id.mTexturemap)).getMap();
    }

    /** The titles of the shop markers now on the map. */
    private static Set<String> markers(View near) {
        Set<String> titles = new TreeSet<>();
        // Untitled markers, such as the user's position, are left out, and the TreeSet makes the
        // comparison ignore order.
        for (Overlay o : map(near).getOverlaysForTest()) {
            if (o instanceof Marker && ((Marker) o).getTitle() != null) {
                titles.add(((Marker) o).getTitle());
            }
        }
        return titles;
    }

    /** The card list of the pager's current page. */
    private static RecyclerView cards(View near) {
        ViewPager pager = near.findViewById(R.id.view_pager);
        // The current page's fragment has no view until the page is created, so null tells callers
        // to keep polling.
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recycler_view);
    }

    @Test
    public void nearbyShowsTheShopsAsMarkersAndCardsPerCategory() {
        MainActivity a = MainUi.start();
        MainUi.click(a.findViewById(R.id.tab_discover));
        View near = MainUi.tab(a, NearByMapFragment.class);
        // The default city's three shops are expected as markers.
        Set<String> all = new TreeSet<>(java.util.Arrays.asList("拱北数码城", "海景渔港酒家", "香洲丽人美甲"));
        Ui.waitUntil("all markers", () -> markers(near).equals(all));
        Ui.waitUntil("all cards", () -> cards(near) != null && MainUi.row(cards(near), "拱北数码城") != null);
        // the tab selects its first page once more half a second after it opened
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Food leaves only the seafood shop, as both its single marker and its card.
        MainUi.click(near.findViewById(R.id.tv_food));
        Ui.waitUntil("food markers", () -> markers(near).equals(new TreeSet<>(java.util.Collections.singleton("海景渔港酒家"))));
        Ui.waitUntil("food cards", () -> cards(near) != null && MainUi.row(cards(near), "海景渔港酒家") != null);
        assertEquals(null, MainUi.row(cards(near), "拱北数码城"));

        Marker shop = null;
        for (Overlay o : map(near).getOverlaysForTest()) {
            if (o instanceof Marker && "海景渔港酒家".equals(((Marker) o).getTitle())) {
                shop = (Marker) o;
            }
        }
        // Clicking the shop's marker shows its title as a toast.
        map(near).performMarkerClick(shop);
        assertEquals("海景渔港酒家", ShadowToast.getTextOfLatestToast());

        MainUi.click(MainUi.row(cards(near), "海景渔港酒家"));
        Intent next = MainUi.waitStarted(a, ShopDetailsActivity.class);
        // The card opens the details screen with shop id 9.
        assertEquals(9L, next.getLongExtra("extra_shop_id", 0));
    }

    @Test
    public void eachShopKeepsOneMarkerAfterTheFirstPageIsDrawnAgain() {
        MainActivity a = MainUi.start();
        MainUi.click(a.findViewById(R.id.tab_discover));
        View near = MainUi.tab(a, NearByMapFragment.class);
        // Three titled markers must be on the map before the delayed reselect is let run.
        Ui.waitUntil("all markers", () -> markers(near).size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        int count = 0;
        for (Overlay o : map(near).getOverlaysForTest()) {
            if (o instanceof Marker) {
                count++;
            }
        }
        // three shops and the user's position
        assertEquals(4, count);
    }

    @Test
    public void navigatingWithoutAMapAppOpensTheWebMap() {
        MainActivity a = MainUi.start();
        MainUi.click(a.findViewById(R.id.tab_discover));
        View near = MainUi.tab(a, NearByMapFragment.class);
        Ui.waitUntil("cards", () -> cards(near) != null && MainUi.row(cards(near), "海景渔港酒家") != null);
        // The card's navigate button is tapped with no map app installed. The test expects a
        // toast, then a VIEW intent whose data names the shop.
        MainUi.click(MainUi.row(cards(near), "海景渔港酒家").findViewById(R.id.tv_gps));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您手机未安装百度地图或高德地图"));
        // The intent is read from the application's shadow, not from the activity's.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertTrue(web.getDataString().contains("title=海景渔港酒家"));
    }

    @Test
    public void theMapGuideWalksThroughItsStepsOnce() {
        MainActivity a = MainUi.start();
        MainUi.click(a.findViewById(R.id.tab_discover));
        View guide = a.findViewById(R.id.ray_guide_near);
        assertTrue(guide.isShown());
        assertFalse(a.findViewById(R.id.iv_guide_near_local_2).isShown());
        // The guide goes search, then local, then prize, and each tap shows the next step.
        MainUi.click(a.findViewById(R.id.iv_guide_near_search_2));
        assertTrue(a.findViewById(R.id.iv_guide_near_local_2).isShown());
        MainUi.click(a.findViewById(R.id.iv_guide_near_local_2));
        assertTrue(a.findViewById(R.id.iv_tip_prize).isShown());
        MainUi.click(a.findViewById(R.id.iv_tip_prize));
        assertFalse(guide.isShown());
        // Finishing the guide stores "ok" under key_guide_near.
        assertEquals("ok", PrefsUtil.getString2("key_guide_near", "no"));

        // Leaving the tab and coming back keeps the guide hidden.
        MainUi.click(a.findViewById(R.id.tab_home));
        MainUi.click(a.findViewById(R.id.tab_discover));
        assertFalse(guide.isShown());
    }
}
