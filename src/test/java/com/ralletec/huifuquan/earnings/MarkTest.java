/*
 * Tests the points page opened with a mark of 280: the tip, sharing the campaign, and exchanging
 * points. The campaign is set on MainActivity's static field before the page opens, and the
 * finally blocks reset it, so no other test sees it. UMShareAPI is reset before each test, so the
 * share it records last belongs to that test. The exchange is checked through a bus subscription,
 * and the second test covers the share going on only after the storage permission is granted.
 */
package com.ralletec.huifuquan.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.home.Campaigns;
import com.ralletec.huifuquan.bus.InstanceHolder;
import com.ralletec.huifuquan.eventbus.event.MarkChangedEvent;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.me.MarkActivity;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** E7 (orphan): the points page: points still needed for a red packet, exchange and share. */
@RunWith(RobolectricTestRunner.class)
public class MarkTest {

    /**
     * JUnit makes a new instance per test, so the list starts empty in each one.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Counts only while this object is registered, which happens just around the exchange tap.
     */
    @Subscribe
    public void onMarkChanged(MarkChangedEvent event) {
        events.add(event);
    }

    @Test
    public void pointsStillNeededShareAndExchange() {
        // Clears the share recorded by an earlier test, so reads and waits below see only this
        // test's share.
        UMShareAPI.resetForTest();
        // Storage is granted up front, so the share runs without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Campaigns campaign = new Campaigns();
        campaign.setTitle("邀请好友得红包");
        campaign.setContent("一起来消费赚积分");
        campaign.setUrl("http://127.0.0.1/campaign.html");
        // This is a static field, so the finally below clears it after the test.
        MainActivity.campaigns = campaign; // what the home screen fetched (campaign/getmc)

        MarkActivity page = Ui.open(MarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MarkActivity.class).putExtra("mark", 280L));
        // 280 plus the 720 still needed makes 1000.
        assertEquals("还需720积分（约消费800.00元）可兑换红包", Ui.text(page, R.id.tv_tip));

        Ui.click(page.findViewById(R.id.tv_2));
        Ui.waitUntil("the share's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // The share is recorded even though the answer shown to the user is the share_failed text.
        assertEquals(page.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
        UMWeb shared = (UMWeb) UMShareAPI.getLastShareForTest().getMedia();
        assertEquals("邀请好友得红包", shared.getTitle());
        assertEquals(SHARE_MEDIA.SINA, UMShareAPI.getLastShareForTest().getDisplayList().get(0));

        // Registering only here keeps the count to what the exchange tap posts: exactly one event,
        // and the page finishing.
        InstanceHolder.getInstance().register(this);
        try {
            Ui.click(page.findViewById(R.id.tv_1));
            assertEquals(1, events.size());
            assertTrue(page.isFinishing());
        } finally {
            InstanceHolder.getInstance().unregister(this);
            MainActivity.campaigns = null;
        }
    }

    @Test
    public void shareGoesOnOnceStorageIsGrantedInTheSystemDialog() {
        UMShareAPI.resetForTest();
        Campaigns campaign = new Campaigns();
        campaign.setTitle("邀请好友得红包");
        campaign.setUrl("http://127.0.0.1/campaign.html");
        MainActivity.campaigns = campaign;
        try {
            MarkActivity page = Ui.open(MarkActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MarkActivity.class).putExtra("mark", 280L));
            Ui.click(page.findViewById(R.id.tv_2));
            // No permission was granted, so the share tap must first ask for storage.
            Ui.waitUntil("the storage request", () -> shadowOf(page).getLastRequestedPermission() != null);
            Ui.grantAsked(page);
            // The share happens only after the grant, carrying the campaign's title.
            Ui.waitUntil("the share", () -> UMShareAPI.getLastShareForTest() != null);
            assertEquals("邀请好友得红包", ((UMWeb) UMShareAPI.getLastShareForTest().getMedia()).getTitle());
        } finally {
            MainActivity.campaigns = null;
        }
    }
}
