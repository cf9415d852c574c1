/*
 * Opens three pay screens directly by intent, with no server behind them, and checks each screen's
 * own behaviour. The pay-method picker shows the preselected method and hands back the one tapped.
 * The paying screen shows the passed payment, and its share action fails with a toast. The hotline
 * either dials at once when the phone permission is held, or toasts when the permission is denied.
 */
package com.ralletec.huifuquan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.pay.ChoosePayMethodActivity;
import com.ralletec.huifuquan.ui.activity.pay.PayIngActivity;
import com.ralletec.huifuquan.ui.activity.pay.PayProblemActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** P5 the pay-method picker, P6 the "paying" screen, P7 the pay-problem hotline (orphans, started by intent). */
@RunWith(RobolectricTestRunner.class)
public class OrphanPayScreensTest {

    @Before
    public void setUp() {
        // Clears earlier toasts, so the latest toast read below comes from this test.
        ShadowToast.reset();
    }

    @Test
    public void thePickerHandsBackTheChosenMethod() {
        // The extra value 2 preselects the bank card entry, as the next two assertions show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePayMethodActivity.class)
                .putExtra("extra_pay_method", 2);
        ChoosePayMethodActivity picker = Robolectric.buildActivity(ChoosePayMethodActivity.class, intent).setup().get();
        assertTrue(picker.findViewById(R.id.iv_bank_checkable).isSelected());
        assertFalse(picker.findViewById(R.id.iv_wechat_pay_checkable).isSelected());

        PayFixture.click(picker.findViewById(R.id.ll_wechat_pay));
        // Tapping WeChat answers with result code 2 and pay method 1, and then the picker
        // finishes.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("extra_pay_method", -1));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void thePayingScreenShowsThePaymentAndSharesTheShop() {
        // Grants the storage permissions up front so the share tap runs without a permission
        // request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayIngActivity.class)
                .putExtra("extra_shop_id", 3L)
                .putExtra("extra_pay_amount", "18.8")
                .putExtra("extra_shop_name", "晨光咖啡")
                .putExtra("extra_pay_mode", "微信支付")
                .putExtra("extra_shop_image", "");
        PayIngActivity paying = Robolectric.buildActivity(PayIngActivity.class, intent).setup().get();
        List<String> texts = Ui.texts(paying.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("支付中", "18.8元", "晨光咖啡", "微信支付")));

        PayFixture.click(paying.findViewById(R.id.tv_share_shop));
        // Lets the share attempt run on until its failure toast shows.
        PayFixture.idleFor(10);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHotlineDialsOnlyWithThePhonePermission() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        // With CALL_PHONE held, the tap below starts an activity at once.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PayProblemActivity problem = Robolectric.buildActivity(PayProblemActivity.class,
                new Intent(app, PayProblemActivity.class)).setup().get();
        assertTrue(Ui.texts(problem.getWindow().getDecorView()).contains("支付遇到问题"));
        PayFixture.click(problem.findViewById(R.id.tv_phone));
        assertEquals("", shadowOf(problem).getNextStartedActivity().getAction());

        // Robolectric shows no permission dialog, so the test denies the permission, taps, and
        // then hands the denial to onRequestPermissionsResult itself with request code 0.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        PayFixture.click(problem.findViewById(R.id.tv_phone));
        problem.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拨打电话的权限已被拒绝，请到系统设置中开启", ShadowToast.getTextOfLatestToast());
    }
}
