/*
 * Tests ShopDetailsActivity against the shared server state's seeded shops. setUp signs out and
 * stores a location and a city code in preferences, which the distance and related-shop checks
 * depend on. open builds the page, and openLoaded waits until the shop's name is shown. text reads
 * a TextView and is also used by other test classes. The first test hides shops that other tests
 * added so only the seed's related shops appear, and tearDown puts them back. The tests cover the
 * detail's content and links, a shop without extras and an unknown id, collecting, calling and
 * sharing.
 */
package com.ralletec.huifuquan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.TestHFApplication;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.discover.ConsumptionExperience;
import com.ralletec.huifuquan.bean.home.MainFragmentRecommendShop;
import com.ralletec.huifuquan.ui.activity.WebActivity;
import com.ralletec.huifuquan.ui.activity.discover.ConsumptionExperienceListActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.utils.PrefsUtil;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.WordIconView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.State;

/** S1, S2, S4, S5, S11: the shop detail page (ShopDetailsActivity) and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    /** Shops other tests added, kept off the shared server while a test needs the seed's shops alone. */
    private final Map<Long, State.Shop> hidden = new LinkedHashMap<>();

    @Before
    public void setUp() {
        ShadowToast.reset();
        UserUtils.clearUser();
        // the member is about 1.2 km north of shop 1 and browses Shenzhen
        PrefsUtil.putString("key_location_lng", "114.0605");
        PrefsUtil.putString("key_location_lat", "22.5526");
        // The city code picks the city whose shops count as related.
        PrefsUtil.putString("key_latest_visit_city_code", "440300");
    }

    @After
    public void tearDown() {
        // Puts the share hook back to failing, the state sharingLinksTheShopWithMyReferralCode
        // expects before its first tap.
        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.SINA, false);
        State st = com.ralletec.huifuquan.Accounts.state();
        synchronized (st) {
            // JUnit builds a new instance for each test, so hidden holds only the shops this test
            // removed. It is empty when nothing was hidden.
            st.shops.putAll(hidden);
        }
    }

    /**
     * Other tests add shops of their own to Shenzhen's food category (merchant owners in Futian),
     * which would join the seed's related shops; they are hidden until tearDown puts them back.
     */
    private void hideShopsAddedByOtherTests() {
        State st = com.ralletec.huifuquan.Accounts.state();
        synchronized (st) {
            // The seed's shop ids are read from its "shops" array, and any shop in the state with
            // another id counts as added by another test.
            Set<Long> seed = new HashSet<>();
            for (com.google.gson.JsonElement shop : st.seedArray("shops")) {
                seed.add(shop.getAsJsonObject().get("id").getAsLong());
            }
            // Iterates over a copy of the values because the loop removes entries from st.shops.
            for (State.Shop shop : new ArrayList<>(st.shops.values())) {
                if (!seed.contains(shop.id)) {
                    // remove returns the removed shop, which is kept under its id so tearDown can
                    // restore it.
                    hidden.put(shop.id, st.shops.remove(shop.id));
                }
            }
        }
    }

    static ShopDetailsActivity open(long shopId) {
        Intent intent = ShopUi.intent(ShopDetailsActivity.class, "extra_shop_id", shopId)
                .putExtra("extra_shop_name", "");
        return Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
    }

    static ShopDetailsActivity openLoaded(long shopId) {
        ShopDetailsActivity a = open(shopId);
        Ui.waitUntil("the shop's detail", () -> !text(a, R.id.tv_shop_name).isEmpty());
        return a;
    }

    /**
     * Shared with OldShopPageTest and ReviewTest. The view must be a TextView.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheShopItsPrizeThreeReviewsAndRelatedShops() {
        // Must run before the page opens so its related-shop request sees only the seeded shops
        // and the count is exactly 2.
        hideShopsAddedByOtherTests();
        ShopDetailsActivity a = openLoaded(1);
        RecyclerView reviews = a.findViewById(R.id.recycler_view);
        RecyclerView related = a.findViewById(R.id.rv_recommmend);
        Ui.waitUntil("reviews and related shops", () -> ShopUi.adapter(reviews).getData().size() == 3
                && ShopUi.adapter(related).getData().size() == 2);
        // the prize row comes with its own request, which may answer last
        Ui.waitUntil("the prize row", () -> !text(a, R.id.tv_prize).isEmpty());

        assertEquals("福田老友记茶餐厅", text(a, R.id.tv_shop_name));
        assertEquals("深圳市福田区福华路88号", text(a, R.id.tv_shop_address));
        assertEquals("周一至周日 08:00-22:00", text(a, R.id.tv_shop_business_time));
        // The distance is derived from the location setUp stored in preferences.
        assertEquals("1.2km", text(a, R.id.tv_shop_distance));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_prize_tip).getVisibility());
        assertEquals("买单抽大奖，最高赢500积分", text(a, R.id.tv_prize));
        assertEquals("港式茶餐厅，招牌菠萝油与丝袜奶茶。", text(a, R.id.tv_recommend_content));
        // newest review first, at most three
        assertEquals("西多士分量足，两个人吃刚好。",
                ((ConsumptionExperience) ShopUi.adapter(reviews).getData().get(0)).getContent());
        // same city and category, the shop itself left out
        List<String> names = new ArrayList<>();
        for (Object shop : ShopUi.adapter(related).getData()) {
            names.add(((MainFragmentRecommendShop) shop).getName());
        }
        assertEquals(2, names.size());
        // Shop 1 is excluded from its own related shops.
        assertTrue(names.contains("蜀香园火锅") && names.contains("晨光咖啡"));

        // S11: the strategy page of a shop that has one
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_stategy).getVisibility());
        a.findViewById(R.id.topbar_stategy).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The strategy page opens WebActivity with the strategy image's URL under the server's
        // base URL.
        assertEquals(TestHFApplication.SERVER.getBaseUrl() + "/img/shop_1_strategy.png", web.getStringExtra("extra_web_url"));

        // S6 starts from 查看更多
        a.findViewById(R.id.tv_view_more).performClick();
        // The more link passes shop 1's id to the full review list.
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(ConsumptionExperienceListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(1, more.getLongExtra("extra_shop_id", -1));
    }

    @Test
    public void aShopWithoutStrategyOrPrizeAndAnUnknownShop() {
        // Shop 4 has neither a strategy nor a prize, so both rows stay hidden.
        ShopDetailsActivity a = openLoaded(4);
        assertEquals("万家便利超市", text(a, R.id.tv_shop_name));
        assertEquals(View.GONE, a.findViewById(R.id.lay_stategy).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lay_prize_tip).getVisibility());

        // No shop has id 9999, so loading it ends with the failure toast.
        open(9999);
        ShopUi.waitToast("获取数据失败");
    }

    @Test
    public void collectAndUncollectNeedALogin() {
        // While signed out, a collect tap shows the sign-in toast and starts LoginActivity.
        ShopDetailsActivity out = openLoaded(2);
        out.findViewById(R.id.lay_collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        State.Member m = ShopUi.newMember(0);
        ShopDetailsActivity a = openLoaded(2);
        ImageView icon = a.findViewById(R.id.topbar_collect);
        // Before collecting, the icon's content description is the uncollected label.
        assertEquals("收藏", ((WordIconView) icon).getContentDescription());
        a.findViewById(R.id.topbar_collect).performClick();
        ShopUi.waitToast("收藏成功");
        assertTrue(m.collectedShops.contains(2L));
        // The icon is checked by the resource its drawable came from, and waited for because it
        // changes only after the server answers.
        Ui.waitUntil("the collected icon", () ->
                shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_collect_selected);

        // A second tap toggles the collection off, both on the server and in the icon.
        a.findViewById(R.id.lay_collect).performClick();
        ShopUi.waitToast("已取消收藏");
        assertFalse(m.collectedShops.contains(2L));
        Ui.waitUntil("the normal icon", () ->
                shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.icon_collect_normal);
    }

    @Test
    public void callingTheShopNeedsThePhonePermission() {
        ShopDetailsActivity denied = openLoaded(1);
        denied.findViewById(R.id.iv_call_phone).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // Delivers a denial to the page's own permission callback, which must show the never-ask
        // toast and not dial.
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(denied.getString(R.string.toast_call_permission_denied_never_ask), ShadowToast.getTextOfLatestToast());
        Intent asked = shadowOf(denied).getNextStartedActivity();
        // Any started activity may be absent or something else, as long as it is not a dial
        // intent.
        assertTrue(asked == null || !Intent.ACTION_DIAL.equals(asked.getAction()));

        // With the permission granted beforehand, a new page dials at once without a request.
        shadowOf(denied.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShopDetailsActivity a = openLoaded(1);
        a.findViewById(R.id.iv_call_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075583001001", dial.getDataString());
    }

    @Test
    public void sharingLinksTheShopWithMyReferralCode() {
        State.Member m = ShopUi.newMember(0);
        ShopDetailsActivity a = openLoaded(3);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage is granted and the share hook still fails by default, so the first share must
        // end in the failure toast.
        a.findViewById(R.id.topbar_share).performClick();
        ShopUi.waitToast("分享失败");

        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.SINA, true);
        a.findViewById(R.id.topbar_share).performClick();
        ShopUi.waitToast("分享成功");
        UMWeb web = (UMWeb) UMShareAPI.getLastShareForTest().getMedia();
        // The shared link must end with shop 3's id and the member's referral code, and its title
        // must be shop 3's name.
        assertTrue(web.toUrl(), web.toUrl().endsWith("business.html?shopId=3&rcode=" + m.rcode));
        assertEquals("晨光咖啡", web.getTitle());
    }
}
