/*
 * Drives the payment result screen and the lucky-draw web page under Robolectric against the
 * shared in-process server state. Each test makes a logged-in member through PayFixture, gets a
 * paid order either written straight into State by paidOrder or made by Accounts.pay, and opens
 * PaySuccessActivity with an intent carrying the shop, amount, name, pay mode, image and order id.
 * luckyDraw then advances the main looper until the screen starts the draw page. The draw page's
 * window.android object is taken from the WebView shadow, and its methods are invoked by
 * reflection with JSON strings. setUp clears toasts and grants storage permissions, and tearDown
 * turns the static share-success flags off again.
 */
package com.ralletec.huifuquan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.campaign.CampaignH5Activity;
import com.ralletec.huifuquan.ui.activity.me.Apply4PromotionManagerActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.pay.PaySuccessActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import server.State;

/** P3 the payment result and sharing the shop; P4 the lucky draw after it and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Before
    public void setUp() {
        // Without this, a toast left by an earlier test in the same JVM could satisfy a
        // getTextOfLatestToast assertion here.
        ShadowToast.reset();
        // Read and write external storage are granted before any screen opens, so no screen in
        // these tests finds them missing.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // The share outcomes are static flags on UMShareAPI, so both media are reset after every
        // test; otherwise a success set in one test would carry into the tests that follow.
        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.WEIXIN, false);
        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.WEIXIN_CIRCLE, false);
    }

    @Test
    public void theResultShowsThePaymentSharesTheShopAndOpensTheLuckyDraw() {
        // The balance is zero, but paidOrder marks the order PAID directly, so nothing is ever
        // charged against it.
        State.Member m = PayFixture.newMember("123456", 0);
        // 2500 fen at shop 2 is 25 yuan, passed as the "25" amount extra that the screen shows as
        // "25元".
        PaySuccessActivity result = open(paidOrder(m, 2, 2500), "25");
        assertTrue(Ui.texts(result.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("25元", "蜀香园火锅", "余额支付")));

        // The next WeChat share reports success, which is what makes the screen show "分享成功".
        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.WEIXIN, true);
        // PayFixture.click re-enables clicks first, so the debounce cannot swallow this tap.
        PayFixture.click(result.findViewById(R.id.tv_share_shop));
        // The share callback is posted to the main looper, so it must run before the toast is
        // read.
        PayFixture.idleFor(10);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The last shared media is a UMWeb, and its URL must carry both the shop id and the
        // member's rcode.
        String url = ((UMWeb) UMShareAPI.getLastShareForTest().getMedia()).toUrl();
        assertTrue(url, url.contains("shopId=2") && url.contains("rcode=" + m.rcode));

        // At 25 yuan the screen starts the draw page on its own after a delay, while the 19.99
        // yuan order in the next test never does.
        Intent draw = luckyDraw(result);
        assertEquals(CampaignH5Activity.class.getName(), draw.getComponent().getClassName());
        assertEquals("买单抽大奖", draw.getStringExtra("shareTitle"));
        assertTrue(draw.getStringExtra("extra_web_url").contains("/campaign/turntable.html?transactionId="));
    }

    @Test
    public void noLuckyDrawBelowTheCampaignAmount() {
        State.Member m = PayFixture.newMember("123456", 0);
        PaySuccessActivity result = open(paidOrder(m, 2, 1999), "19.99");
        // This gives a delayed launch 30 steps of 100 ms, three seconds of looper time in all,
        // before the test asserts that nothing was started.
        for (int i = 0; i < 30; i++) {
            PayFixture.idleFor(100);
        }
        assertNull(shadowOf(result).getNextStartedActivity());
    }

    @Test
    public void theDrawPageHandsPrizesAndSharesToTheApp() throws Exception {
        // 2000 yuan covers all 60 possible rounds at 25.50 yuan each, which is 1530 yuan.
        State.Member m = PayFixture.newMember("123456", 2000);
        m.rsr = 1;

        // each paid order's draw: the server draws its prize once and credits its points, which with
        // the payment's make the number the app's toast shows (a named prize brings none)
        java.util.Map<String, String> toasts = new java.util.HashMap<>();
        // Holds the last round's intent so the share part below can reuse it.
        Intent draw = null;
        CampaignH5Activity page;
        // The loop pays again and again until three different itemTypes have been seen, and it
        // stops after at most 60 rounds.
        for (int i = 0; i < 60 && toasts.size() < 3; i++) {
            // The points taken before the payment, so that the difference counts the payment's
            // points and the prize's points together.
            long before = m.integral;
            draw = luckyDraw(open(Accounts.pay(m, 1, 2550, ""), "25.50"));
            // The draw page's HTML is fetched and only the quoted /campaign/draw?transactionId=…
            // path is kept; (?s) lets .* run across line breaks.
            String drawUrl = Accounts.get(draw.getStringExtra("extra_web_url"))
                    .replaceAll("(?s).*'(/campaign/draw\\?transactionId=\\d+)'.*", "$1");
            String prize = Accounts.get(drawUrl);
            // A second fetch of the same draw must return the same prize, so each transaction is
            // drawn only once.
            assertEquals(prize, Accounts.get(drawUrl));
            page = Robolectric.buildActivity(CampaignH5Activity.class, draw).setup().get();
            // Hands the prize JSON to the bridge, which must toast and then finish the page.
            call(bridge(page), "showPrize", prize);
            assertTrue(page.isFinishing());
            String type = prize.replaceAll("(?s).*\"itemType\":(\\d+).*", "$1");
            // Stored per itemType as the toast text followed by the points gained, for example
            // "32积分已到账 32".
            toasts.put(type, ShadowToast.getTextOfLatestToast() + " " + (m.integral - before));
        }
        // A named prize brings no points, so 22 is the payment's own share; the 32 and 45 below
        // are that 22 plus prizes of 10 and 23.
        assertEquals("免费饮品一杯 22", toasts.get("1"));
        assertEquals("32积分已到账 32", toasts.get("2"));
        assertEquals("45积分已到账 45", toasts.get("3"));

        page = Robolectric.buildActivity(CampaignH5Activity.class, draw).setup().get();
        long points = m.integral;
        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.WEIXIN_CIRCLE, true);
        // The bridge method returns its own name as the result.
        assertEquals("shareCampaign", call(bridge(page), "shareCampaign", "{\"itemType\":1}"));
        // The share and the credit both finish asynchronously, so each one is polled rather than
        // asserted at once.
        Ui.waitUntil("the share", () -> "分享成功,积分已到账".equals(ShadowToast.getTextOfLatestToast()));
        // The successful share credits 20 points.
        Ui.waitUntil("the points", () -> m.integral == points + 20);
        assertTrue(page.isFinishing());
    }

    @Test
    public void onlyALoggedInPromotionManagerSharesTheDraw() throws Exception {
        State.Member m = PayFixture.newMember("123456", 0);
        // 3000 fen is 30 yuan, enough to get a draw.
        Intent draw = luckyDraw(open(paidOrder(m, 1, 3000), "30"));

        CampaignH5Activity page = Robolectric.buildActivity(CampaignH5Activity.class, draw).setup().get();
        // The member is logged in but is not a promotion manager, so the share is refused and the
        // apply screen opens.
        call(bridge(page), "shareCampaign", "{}");
        Ui.waitUntil("the refusal", () -> "成为推广经理后才能分享".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Apply4PromotionManagerActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Once the stored user is cleared, the same call asks for a login instead.
        UserUtils.clearUser();
        page = Robolectric.buildActivity(CampaignH5Activity.class, draw).setup().get();
        call(bridge(page), "shareCampaign", "{}");
        CampaignH5Activity loggedOut = page;
        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity
        // assertion below.
        Ui.waitUntil("the login", () -> shadowOf(loggedOut).peekNextStartedActivity() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A balance payment of the member at the shop, as PayRoutes leaves it. */
    private static long paidOrder(State.Member m, long shopId, long fen) {
        State st = Accounts.state();
        // The state is shared, so the order is built while holding its lock.
        synchronized (st) {
            State.Order order = st.newOrder(m, st.shop(shopId), fen, 4);
            order.status = "PAID";
            order.accountRole = State.ROLE_MEMBER;
            // paidTime comes from the state's own clock, not from the system clock.
            order.paidTime = st.now();
            return order.id;
        }
    }

    /** The result screen as PaySuccessActivity.start opens it. */
    private static PaySuccessActivity open(long orderId, String amount) {
        // The order must already exist: its shopId supplies the shop id and, through the shop, the
        // name extra.
        State.Order order = Accounts.state().orders.get(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("extra_shop_id", order.shopId)
                .putExtra("extra_pay_amount", amount)
                .putExtra("extra_shop_name", Accounts.state().shop(order.shopId).name)
                .putExtra("extra_pay_mode", "余额支付")
                .putExtra("extra_shop_image", "")
                .putExtra("extra_order_id", orderId);
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
    }

    private static Intent luckyDraw(PaySuccessActivity result) {
        // A one-element array lets the lambda hand the found intent back.
        Intent[] next = new Intent[1];
        Ui.waitUntil("the lucky draw", () -> {
            // Each poll advances the looper by 100 ms so that a postDelayed start can fire.
            PayFixture.idleFor(100);
            return (next[0] = shadowOf(result).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    /** The object the page's scripts reach as window.android. */
    private static Object bridge(CampaignH5Activity page) {
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.web_view);
        // The X5 WebView wraps a platform WebView; getView() gives the platform one, whose shadow
        // records every addJavascriptInterface call.
        return shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("android");
    }

    private static Object call(Object bridge, String method, String json) throws Exception {
        // getMethod finds only public methods with one String parameter, and throws
        // NoSuchMethodException if the bridge has none by that name.
        Method m = bridge.getClass().getMethod(method, String.class);
        return m.invoke(bridge, json);
    }
}
