/*
 * Drives the merchant QR screens in Robolectric against the shared test server state. The first
 * test expires the owner's access, opens the collection code from MyShopActivity, and checks that
 * the app renews its access, loads the code and saves it. It then checks that a member without a
 * shop gets a failure toast on the same screen. The second test binds one plate through the scan
 * screen four times and checks the toast of each attempt in turn, reading the plate's shop back
 * from the server.
 */
package com.ralletec.huifuquan.merchant;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.toast;
import static com.ralletec.huifuquan.merchant.Shops.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantsQrCodeActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MyShopActivity;
import com.ralletec.huifuquan.ui.activity.merchant.ScanAddMemberActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.MerchantRoutes;
import server.State;

/** M6 the shop's collection QR code, M9 binding a QR code plate to the shop. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    /**
     * Runs before each test, so the scan camera and the save to the gallery both run with the
     * permissions already held.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void theCollectionCodeLoadsAlsoAfterAStaleAccessAndIsSaved() {
        State.Member owner = Shops.owner();
        // Taken before the expiry, so the wait below can tell when the app holds a different
        // access.
        String access = UserUtils.getCurrentAccess();
        // The server now refuses the old access, so the first request from the QR screen meets a
        // stale one.
        Accounts.state().expireAccess(owner.phone);
        MyShopActivity myShop = open(MyShopActivity.class, myShop(owner));
        click(myShop, R.id.ll_gathering_qrcode);
        MerchantsQrCodeActivity qr = follow(myShop, MerchantsQrCodeActivity.class);
        Ui.waitUntil("a fresh access", () -> !access.equals(UserUtils.getCurrentAccess()));
        // Either a toast or a tag on the image view ends the wait, so a failed load shows up in
        // the next assertion instead of as a timeout.
        Ui.waitUntil("the code loaded", () -> ShadowToast.getTextOfLatestToast() != null
                || qr.findViewById(R.id.iv_merchant_qr_code).getTag() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("商户收款码", Ui.text(qr, R.id.topbar_title));
        click(qr, R.id.topbar_save);
        assertEquals("二维码已保存到相册", toast());

        // The new member is logged in with no shop, so reopening the QR screen without extras must
        // fail.
        Shops.newMember();
        open(MerchantsQrCodeActivity.class);
        assertEquals("获取二维码失败", toast());
    }

    @Test
    public void aPlateIsBoundOnceByScanning() {
        State.Member owner = Shops.owner();
        String plate;
        // Locked on the shared state while a new, unbound plate is made in it.
        synchronized (Accounts.state()) {
            plate = MerchantRoutes.newPlate(Accounts.state());
        }
        // The order of these calls matters. The first scan binds, the second by the same owner
        // finds the plate already bound here, the third by a fresh owner finds it taken, and an
        // unknown id is refused.
        assertEquals("绑定成功", bind(owner, "http://127.0.0.1/qr?id=" + plate));
        assertEquals(Long.valueOf(owner.shopId), plateShop(plate));
        assertEquals("该二维码已绑定本店", bind(owner, "http://127.0.0.1/qr?id=" + plate));
        assertEquals("该二维码已被其他商家绑定", bind(Shops.owner(), "http://127.0.0.1/qr?id=" + plate));
        assertEquals("二维码无效", bind(owner, "http://127.0.0.1/qr?id=NOPLATE"));
    }

    /** MyShop › 绑定二维码, then the camera sees the code; returns the toast. */
    private static String bind(State.Member owner, String code) {
        Shops.logIn(owner);
        MyShopActivity myShop = open(MyShopActivity.class, myShop(owner));
        click(myShop, R.id.ll_shop_bind_qrcode);
        ScanAddMemberActivity scan = follow(myShop, ScanAddMemberActivity.class);
        Shops.scan(scan, code);
        String toast = toast();
        // The scan screen must close after the scan, whatever the outcome.
        assertTrue(scan.isFinishing());
        return toast;
    }

    private static Long plateShop(String plate) {
        // the plate now takes a payer to the shop (qrcode/scan)
        String answer = Accounts.get("/shop/api/qrcode/scan?id=" + plate);
        // When the answer carries code 200, the shopId is cut out of the JSON by the regex; for
        // example {"code":200,"shopId":42} gives 42. Any other answer gives null.
        return answer.contains("\"code\":200") ? Long.valueOf(answer.replaceAll(".*\"shopId\":(\\d+).*", "$1")) : null;
    }

    /**
     * The shop name "小店" plus the id matches the name Shops.applicant gives the shop;
     * ShopEarningsTest reuses this intent.
     */
    static Intent myShop(State.Member owner) {
        return new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class)
                .putExtra("extra_merchant_name", "小店" + owner.id)
                .putExtra("merchant_role", owner.shopRole)
                .putExtra("shop_id", owner.shopId);
    }
}
