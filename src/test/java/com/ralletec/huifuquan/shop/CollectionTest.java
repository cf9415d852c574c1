/*
 * Tests CollectionActivity's list of the signed-in member's collected shops against the shared
 * server state. Each test creates a member with ShopUi.newMember and changes its collectedShops
 * while holding the Accounts.state() monitor. It then builds the activity and polls with
 * Ui.waitUntil, because the list fills only after its request answers. The tests cover order and
 * the row click to the detail page, renewal of an expired access and the signed-out toast, and a
 * refresh after the collection has emptied.
 */
package com.ralletec.huifuquan.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.Shop;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.activity.me.CollectionActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** S3: my collected shops (CollectionActivity). */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Before
    public void setUp() {
        // Clears toasts left by earlier tests, so getTextOfLatestToast only sees this test's
        // toasts.
        ShadowToast.reset();
    }

    private static CollectionActivity open() {
        return Robolectric.buildActivity(CollectionActivity.class).setup().get();
    }

    @Test
    public void myCollectedShopsLatestFirstOpenTheirDetail() {
        State.Member m = ShopUi.newMember(0);
        // Changes to the shared state are made while holding its monitor, as every test in these
        // classes does.
        synchronized (Accounts.state()) {
            // Shop 2 is added before shop 5, and the list is expected to show shop 5 first and
            // shop 2 second, newest collection first.
            m.collectedShops.add(2L);
            m.collectedShops.add(5L);
        }
        CollectionActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_my_collected_shop);
        Ui.waitUntil("two collected shops", () -> ShopUi.adapter(list).getData().size() == 2);
        assertEquals("潮流衣橱", ((Shop) ShopUi.adapter(list).getData().get(0)).getName());
        assertEquals("蜀香园火锅", ((Shop) ShopUi.adapter(list).getData().get(1)).getName());

        // The row is found by its shop-name text, not its position. The click must start
        // ShopDetailsActivity with the id and name extras of that shop, here 2.
        ShopUi.row(list, R.id.tv_shop_name, "蜀香园火锅").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getLongExtra("extra_shop_id", -1));
        assertEquals("蜀香园火锅", next.getStringExtra("extra_shop_name"));
    }

    @Test
    public void aStaleLoginIsRenewedAndNoLoginIsRefused() {
        State.Member m = ShopUi.newMember(0);
        synchronized (Accounts.state()) {
            m.collectedShops.add(7L);
            // Marks the member's access as expired, so the first list request has to renew it
            // before the data can come back.
            Accounts.state().expireAccess(m.phone);
        }
        // Read before the page opens, because the renewal replaces the stored access.
        String stale = UserUtils.getCurrentAccess();
        CollectionActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_my_collected_shop);
        Ui.waitUntil("the list after the renewal", () -> ShopUi.adapter(list).getData().size() == 1);
        // After renewal the stored access must equal the member's new server-side access and
        // differ from the stale one.
        assertEquals(m.access, UserUtils.getCurrentAccess());
        assertEquals(false, stale.equals(m.access));

        // Once signed out, the toast is checked right after setup without waiting, so the page
        // refuses before any request is made.
        UserUtils.clearUser();
        open();
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefreshAfterTheLastCollectedShopIsGoneEmptiesTheList() {
        State.Member m = ShopUi.newMember(0);
        synchronized (Accounts.state()) {
            m.collectedShops.add(2L);
        }
        CollectionActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_my_collected_shop);
        Ui.waitUntil("the collected shop", () -> ShopUi.adapter(list).getData().size() == 1);

        synchronized (Accounts.state()) {
            // The server now holds no collected shop. onRefresh must reload and replace the old
            // row with an empty list rather than keep it.
            m.collectedShops.clear();
        }
        a.onRefresh();
        Ui.waitUntil("the emptied list", () -> ShopUi.adapter(list).getData().isEmpty());
    }
}
