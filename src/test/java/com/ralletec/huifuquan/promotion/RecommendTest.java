/*
 * Checks the recommendation detail screen and binding a QR plate by scanning it. A member
 * recommends one friend and two shops in different cities, and the shop list, their cities, the
 * member list and the counts must match. The scan helper opens the scanner, lets the main looper
 * run for a second, and hands a server URL to the ZXing view. A plate URL binds the plate to the
 * shop passed in the intent, a plate already bound is refused for another shop, and a pay URL
 * opens the pay screen. A last test returns a gallery picture that cannot be resolved and expects
 * the scanner to stay open.
 */
package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.promotion.Promo.rows;
import static com.ralletec.huifuquan.promotion.Promo.started;
import static com.ralletec.huifuquan.promotion.Promo.waitText;
import static com.ralletec.huifuquan.promotion.Promo.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import java.util.HashMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.TestHFApplication;
import com.ralletec.huifuquan.ui.activity.home.ScanCodeBindShopActivity;
import com.ralletec.huifuquan.ui.activity.me.AwardWinningInvitingActivity;
import com.ralletec.huifuquan.ui.activity.me.MyRecommendDetailActivity;
import com.ralletec.huifuquan.ui.activity.pay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

/** R3 my recommendations (shops and members), R4 bind a recommended shop's QR plate by scanning it. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    /** Opens the scanner and, once it spots (after a second), hands it the scanned text. */
    private static ScanCodeBindShopActivity scan(Intent intent, String text) {
        ScanCodeBindShopActivity scan = open(ScanCodeBindShopActivity.class, intent);
        // Idles the looper for that second before delivering, so the scanner is ready to take the
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ZXingView) scan.findViewById(R.id.zxing_view)).deliver(TestHFApplication.SERVER.getBaseUrl() + text);
        return scan;
    }

    @Test
    public void recommendedShopsAndMembersThenAPlateIsBoundToAShop() throws Exception {
        State.Member me = Promo.logIn(null);
        State.Member friend = Promo.member(me);
        State.Shop a = Promo.shop(me, "440300", "推荐甲店");
        State.Shop b = Promo.shop(me, "440400", "推荐乙店");
        // Only shop a gets a payment: 30000 from the friend.
        Accounts.pay(friend, a.id, 30000, "");

        AwardWinningInvitingActivity invite = open(AwardWinningInvitingActivity.class);
        click(Promo.withText(invite.findViewById(R.id.top_bar), RuntimeEnvironment.getApplication().getString(R.string.my_recommend_detail)));
        MyRecommendDetailActivity detail = open(MyRecommendDetailActivity.class, started(invite, MyRecommendDetailActivity.class));
        RecyclerView shops = detail.findViewById(R.id.rv_shop_list);
        String shopRows = rows(shops, 2);
        assertTrue(shopRows, shopRows.contains("推荐甲店") && shopRows.contains("审核通过"));
        waitText(detail, R.id.tv_shop_account, "2");
        String targets = rows(detail.findViewById(R.id.rv_target), 2);
        // The shops' city codes 440300 and 440400 must show as these two cities.
        assertTrue(targets, targets.contains("深圳市") && targets.contains("珠海市"));
        // the members: my friend and the two shops' owners
        rows(detail.findViewById(R.id.recycler_view), 3);
        waitText(detail, R.id.tv_rec_member_num, "3");

        // the shop's QR code: a new plate scanned for it is bound to it
        String plate = "QRP" + a.id;
        // While the plate is not yet in the server's qrcodes bag, the bind call answers 404.
        assertEquals(404, new JSONObject(Accounts.ask("/shop/api/qrcode/talentBind", me, "id", plate, "shopId", a.id)).getInt("code"));
        Map<String, Long> plates = Accounts.state().bag("qrcodes", HashMap::new);
        synchronized (Accounts.state()) {
            // A value of 0 marks the plate as known but bound to no shop. After the scan it holds
            // a's id, as checked below.
            plates.put(plate, 0L);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Lays the list out again so the view holder at position 1 exists before it is looked up.
        rows(shops, 2);
        View row = shops.findViewHolderForAdapterPosition(1).itemView;
        click(row.findViewById(R.id.lay_qrcode));
        Intent intent = started(detail, ScanCodeBindShopActivity.class);
        // The row at position 1 is shop a, as the shop id passed to the scanner shows.
        assertEquals(String.valueOf(a.id), intent.getStringExtra("extra_shop_id"));
        ScanCodeBindShopActivity scan = scan(intent, "/qr?id=" + plate);
        waitToast("绑定成功");
        assertTrue(scan.isFinishing());
        assertEquals(Long.valueOf(a.id), plates.get(plate));

        // the plate is not taken for my other shop; a pay code opens the pay screen
        Intent forB = new Intent(intent).putExtra("extra_shop_id", String.valueOf(b.id));
        scan(forB, "/qr?id=" + plate);
        waitToast("该二维码已绑定其他商户");
        started(scan(intent, "/pay?shopId=" + a.id), PayActivity.class);

        // an expired access is renewed and both lists load again
        Accounts.state().expireAccess(me.phone);
        MyRecommendDetailActivity again = open(MyRecommendDetailActivity.class);
        rows(again.findViewById(R.id.rv_shop_list), 2);
        rows(again.findViewById(R.id.recycler_view), 3);
    }

    @Test
    public void aPickedPictureThatTheGalleryCannotResolveLeavesTheScannerOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanCodeBindShopActivity scan = open(ScanCodeBindShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeBindShopActivity.class).putExtra("extra_shop_id", "1"));
        click(scan.findViewById(R.id.tv_photo));
        Intent picker = shadowOf(scan).getNextStartedActivity();
        // Nothing in the test serves this content URI, so the picked picture cannot be decoded,
        // and the scanner must not finish.
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.gallery/picked/1")));
        assertFalse(scan.isFinishing());
    }
}
