/*
 * Walks a member through the merchant application against the test server. It covers the shop form
 * with its city, category, map and opening-hours pickers, the ID card and licence uploads, and the
 * agreement. The expect helper taps next step on an incomplete screen and checks the toast for the
 * first missing field, so the order of expect calls follows the order the screen checks its
 * fields. After the screens, the tests read the server's stored application and the member's
 * merchantStatus to confirm what was uploaded. The last test starts with storage denied and shows
 * that an image picked before the grant is still processed.
 */
package com.ralletec.huifuquan.merchant;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.text;
import static com.ralletec.huifuquan.Ui.toast;
import static com.ralletec.huifuquan.Ui.type;
import static com.ralletec.huifuquan.merchant.Shops.follow;
import static com.ralletec.huifuquan.merchant.Shops.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.Switch;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.merchant.AddBusinessTimeActivity;
import com.ralletec.huifuquan.ui.activity.merchant.CompleteShopInfoActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantAssignedAgreementActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantsInfoCommitSuccessActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantsUploadBusinessLicenseActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MerchantsUploadIDCardActivity;
import com.ralletec.huifuquan.ui.activity.merchant.PickMerchantCategoryActivity;
import com.ralletec.huifuquan.ui.activity.merchant.PickMerchantMapLocActivity;
import com.ralletec.huifuquan.ui.activity.merchant.PickShopAreaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MerchantRoutes;
import server.State;

/** M2 the shop info form with its pickers, M3 the ID card, M4 the licence, M5 the agreement. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    @Before
    public void grant() {
        // Runs before each test; the last test denies storage again after this grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void theShopInfoIsCheckedFieldByFieldThenUploaded() {
        // A fresh member whose phone number later serves as the valid contact number.
        State.Member m = Shops.newMember();
        CompleteShopInfoActivity form = open(CompleteShopInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompleteShopInfoActivity.class));
        expect(form, "请选择商户所在城市");
        click(form, R.id.ll_select_city);
        PickShopAreaActivity area = follow(form, PickShopAreaActivity.class);
        // Province, city and district are tapped in that order; after the third pick the area
        // picker finishes and the form shows the joined names.
        tapRow(area.findViewById(R.id.rv_1), "广东省");
        tapRow(area.findViewById(R.id.rv_2), "深圳市");
        tapRow(area.findViewById(R.id.rv_3), "福田区");
        assertTrue(area.isFinishing());
        assertEquals("广东省深圳市福田区", text(form, R.id.tv_city_name));

        expect(form, "请输入商户名称");
        type(form, R.id.et_shop_name, "福田火锅");
        expect(form, "请输入详细商户地址");
        type(form, R.id.et_shop_address, "福华路2号");
        expect(form, "请选择商户类型");
        click(form, R.id.ll_shop_category);
        PickMerchantCategoryActivity category = follow(form, PickMerchantCategoryActivity.class);
        tapRow(category.findViewById(R.id.rv_catalog), "餐饮");
        tapRow(category.findViewById(R.id.rv_content), "火锅");
        assertEquals("火锅", text(form, R.id.tv_shop_category));

        expect(form, "请添加地图标记");
        click(form, R.id.lay_map);
        PickMerchantMapLocActivity map = follow(form, PickMerchantMapLocActivity.class);
        // The set-location button is only tapped after the map screen has filled in a located
        // address.
        Ui.waitUntil("the located address", () -> !text(map, R.id.tv_loc_address).isEmpty());
        click(map, R.id.btn_set_loc);
        assertEquals("广东省深圳市福田区深南大道", text(form, R.id.tv_map));

        expect(form, "请输入联系号码");
        // A five-digit number passes the empty check but fails the phone check; the member's real
        // phone then passes both.
        type(form, R.id.et_shop_contact_phone, "12345");
        expect(form, "请输入正确的手机号码");
        type(form, R.id.et_shop_contact_phone, m.phone);
        expect(form, "请选择营业时间");
        click(form, R.id.ll_business_time);
        AddBusinessTimeActivity time = follow(form, AddBusinessTimeActivity.class);
        ((Switch) time.findViewById(R.id.switch_all_time)).setChecked(true);
        // With the all-day switch on, confirming writes the full-day range back to the form.
        click(time, R.id.tv_sure);
        assertEquals("00:00-24:00", text(form, R.id.tv_business_time));

        expect(form, "请选择一张店铺门头照");
        // One front photo clears its check, but the environment grid needs at least two, so after
        // one picture the same toast comes back.
        addImages(form, R.id.grid, 1);
        expect(form, "请至少选择2张店铺环境照");
        addImages(form, R.id.grid2, 1);
        expect(form, "请至少选择2张店铺环境照");
        addImages(form, R.id.grid2, 1);
        // With every field filled, next step uploads the form and opens the ID card screen.
        click(form, R.id.tv_next_step);
        follow(form, MerchantsUploadIDCardActivity.class);
        assertEquals("商户资料上传成功，请继续下一步", toast());

        // Reads the application the server stored for this member to check the ids and coordinates
        // derived from the picks above.
        MerchantRoutes.Application a = MerchantRoutes.applicationOf(Accounts.state(), m);
        assertEquals(440304, a.cityId);
        assertEquals(3, a.bizCategoryId);
        assertEquals(2, a.envImgs.size());
        // Latitude is compared with a tolerance of 1e-6.
        assertEquals(22.543, a.lat, 1e-6);
        // Uploading the shop info leaves the member in UNAUDITED; the status changes later, at the
        // licence step.
        assertEquals("UNAUDITED", m.merchantStatus);
    }

    @Test
    public void theCertificatesThenTheAgreementSubmitTheApplication() {
        State.Member m = Shops.applicant();
        MerchantsUploadIDCardActivity idCard = open(MerchantsUploadIDCardActivity.class);
        expect(idCard, "请选择身份证正面图片");
        click(idCard, R.id.tv_add_id_card_front);
        Shops.pickImages(idCard, 1);
        // Each pick is followed by processed() before the next check, so the image is attached
        // when next step is tapped.
        Shops.processed();
        expect(idCard, "请选择身份证反面图片");
        click(idCard, R.id.tv_add_id_card_back);
        Shops.pickImages(idCard, 1);
        Shops.processed();
        click(idCard, R.id.tv_next_step);
        MerchantsUploadBusinessLicenseActivity licence = follow(idCard, MerchantsUploadBusinessLicenseActivity.class);
        assertEquals("身份证上传成功，请继续下一步", toast());

        expect(licence, "请选择营业图片");
        click(licence, R.id.tv_pick_business_license_image);
        Shops.pickImages(licence, 1);
        Shops.processed();
        click(licence, R.id.tv_next_step);
        MerchantAssignedAgreementActivity agreement = follow(licence, MerchantAssignedAgreementActivity.class);
        // Submitting the licence moves the status to AUDITING before the agreement is accepted.
        assertEquals("AUDITING", m.merchantStatus);

        click(agreement, R.id.tv_agree);
        follow(agreement, MerchantsInfoCommitSuccessActivity.class);
        // Agreeing finishes all three upload screens at once, not only the agreement.
        assertTrue(idCard.isFinishing() && licence.isFinishing() && agreement.isFinishing());
        assertNotNull(MerchantRoutes.applicationOf(Accounts.state(), m).licenseImage);
    }

    @Test
    public void anIdCardPickedBeforeStorageIsAllowedIsProcessedOnceTheUserAllowsIt() {
        // Overrides the grant from setup, so picking an image triggers a storage permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Shops.applicant();
        MerchantsUploadIDCardActivity idCard = open(MerchantsUploadIDCardActivity.class);
        click(idCard, R.id.tv_add_id_card_front);
        Shops.pickImages(idCard, 1);
        // Granting the pending request lets the already-picked front image be processed; the next
        // check then moves on to the back image.
        Ui.grantAsked(idCard);
        Shops.processed();
        expect(idCard, "请选择身份证反面图片");
    }

    /** Taps next step and waits for the check's toast. */
    private static void expect(Activity a, String toast) {
        click(a, R.id.tv_next_step);
        assertEquals(toast, toast());
    }

    /** Taps the grid's add tile and answers the picker with new images. */
    private static void addImages(Activity a, int gridId, int count) {
        // The add tile is the grid's last child, so the helper waits for at least one child to be
        // laid out and taps that child's image view.
        GridView grid = a.findViewById(gridId);
        Ui.waitUntil("the add tile", () -> grid.getChildCount() > 0);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv));
        Shops.pickImages(a, count);
        Shops.processed();
    }
}
