/*
 * Covers fragments and screens that no host screen shows. HomeFragment, TestFragment and
 * NearbyFragment are each placed in a bare BaseActivity by Browse.host, and the headline screens
 * are reached from HomeFragment's headline entry. Each test sets the city (and, for nearby, the
 * location) in preferences before the fragment is added, waits for the adapter's data to reach the
 * seeded count, taps a row and checks the shop id or URL in the intent that follows.
 */
package com.ralletec.huifuquan.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.TestHFApplication;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.home.Headline;
import com.ralletec.huifuquan.ui.BaseActivity;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.home.HFHeadlineListActivity;
import com.ralletec.huifuquan.ui.activity.home.HeadlineDetailActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.fragment.category.NearbyFragment;
import com.ralletec.huifuquan.ui.fragment.home.HomeFragment;
import com.ralletec.huifuquan.ui.fragment.home.TestFragment;
import com.ralletec.huifuquan.utils.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** H8 the older home pages, H9 the headlines, H10 the nearby shop list (all orphans). */
@RunWith(RobolectricTestRunner.class)
public class OldHomePagesTest {

    @After
    public void tearDown() {
        Browse.closeAll();
    }

    /**
     * Counts the adapter's data items, not the row views.
     */
    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void homePageShowsTheCitysShopsAndHeadlinesThatOpen() {
        PrefsUtil.putString("key_latest_visit_city_code", "440300");
        PrefsUtil.putString("key_latest_visit_city_name", "深圳市");
        // host commits the fragment with commitNow, so its views can be found as soon as this
        // returns.
        BaseActivity a = Browse.host(new HomeFragment());
        RecyclerView shops = a.findViewById(R.id.rv_shop_list);
        Ui.waitUntil("eight shops", () -> rows(shops) == 8);
        Browse.text(a.findViewById(R.id.hlv_top), "在合作商户消费可获得消费积金。");
        Browse.tapRow(shops, "星光KTV");
        // The tap's intent carries the tapped shop's id, read as a long.
        assertEquals(7, Browse.started(a, ShopDetailsActivity.class).getLongExtra("extra_shop_id", -1));

        a.findViewById(R.id.ll_hf_headline).performClick();
        HFHeadlineListActivity list = Browse.open(HFHeadlineListActivity.class, Browse.started(a, HFHeadlineListActivity.class));
        RecyclerView headlines = list.findViewById(R.id.rv_headlines);
        Ui.waitUntil("three headlines", () -> rows(headlines) == 3);
        // This headline opens a detail screen; the one tapped below opens a web page instead.
        Browse.tapRow(headlines, "邀请好友得奖励");
        HeadlineDetailActivity detail = Browse.open(HeadlineDetailActivity.class, Browse.started(list, HeadlineDetailActivity.class));
        RecyclerView items = detail.findViewById(R.id.recycler_view);
        Browse.text(items, "好友注册时填写您的推荐人手机号即可。");
        List<String> texts = Browse.rows(items);
        // The detail rows show the headline's title and the number 512.
        assertTrue(texts.contains("邀请好友得奖励") && texts.contains("512"));

        // The headline list is still open, so it can be tapped again; started returns the next
        // intent, since the detail screen's intent was already taken.
        Browse.tapRow(headlines, "商户入驻指南");
        assertEquals(TestHFApplication.SERVER.getBaseUrl() + "/page/merchant_guide.html",
                Browse.started(list, WebActivity.class).getStringExtra("extra_web_url"));
    }

    @Test
    public void anUnknownHeadlineSaysSo() {
        Headline gone = new Headline();
        gone.setId(99);
        gone.setType(1);
        // A headline id the server does not know ends in the failure toast.
        Browse.open(HeadlineDetailActivity.class, Ui.startIntent(c -> HeadlineDetailActivity.start(c, gone)));
        Browse.toast("获取头条详情失败");
    }

    @Test
    public void secondHomePageShowsShopsAndItsBannerOpensAShop() {
        PrefsUtil.putString("key_latest_visit_city_code", "440400");
        BaseActivity a = Browse.host(new TestFragment());
        RecyclerView shops = a.findViewById(R.id.recycler_view);
        Ui.waitUntil("three shops", () -> rows(shops) == 3);
        Browse.tapRow(shops, "拱北数码城");
        assertEquals(10, Browse.started(a, ShopDetailsActivity.class).getLongExtra("extra_shop_id", -1));

        // The banner's first child is the ViewPager that holds the slides.
        ViewPager slides = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        Ui.waitUntil("banner", () -> slides.getAdapter() != null && slides.getAdapter().getCount() > 0);
        for (int i = 0; i < slides.getChildCount(); i++) {
            // The slide on show is the child whose left edge equals the pager's scroll offset, so
            // only that slide is clicked.
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
                slides.getChildAt(i).performClick(); // the slide shown: the city's first recommended shop
            }
        }
        Intent next = Browse.started(a, ShopDetailsActivity.class);
        assertEquals(9, next.getLongExtra("extra_shop_id", -1));
    }

    @Test
    public void nearbyShopsNearestFirstOpenTheirDetail() {
        PrefsUtil.putString("key_latest_visit_city_code", "440400");
        // With the location set, the list is expected nearest first, so the first shop is checked
        // by name.
        PrefsUtil.putString("key_location_lng", "113.554");
        PrefsUtil.putString("key_location_lat", "22.223");
        BaseActivity a = Browse.host(new NearbyFragment());
        RecyclerView shops = a.findViewById(R.id.recycler_view);
        Ui.waitUntil("three shops", () -> rows(shops) == 3);
        assertEquals("拱北数码城", ((Shop) ((BaseQuickAdapter<?, ?>) shops.getAdapter()).getData().get(0)).getName());
        Browse.tapRow(shops, "海景渔港酒家");
        assertEquals(9, Browse.started(a, ShopDetailsActivity.class).getLongExtra("extra_shop_id", -1));
    }
}
