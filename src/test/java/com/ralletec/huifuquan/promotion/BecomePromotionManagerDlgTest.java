/*
 * Shows ToBePromotionManagerDlg over a How2BecomeCityAgentActivity host and follows its QR-code
 * button: first to LoginActivity, then, after Promo.logIn, to MyQrCodeActivity, which also
 * dismisses the dialog. A fresh dialog's close icon then dismisses it without starting anything,
 * and the user is cleared at the end.
 */
package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.How2BecomeCityAgentActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.ui.activity.me.MyQrCodeActivity;
import com.ralletec.huifuquan.ui.dialog.ToBePromotionManagerDlg;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** R15 the "become a promotion manager" dialog: to my QR code, or to the login when logged out. */
@RunWith(RobolectricTestRunner.class)
public class BecomePromotionManagerDlgTest {

    private static ToBePromotionManagerDlg show(AppCompatActivity host) {
        ToBePromotionManagerDlg dlg = new ToBePromotionManagerDlg();
        FragmentManager fm = host.getSupportFragmentManager();
        dlg.show(fm, "pm");
        // show() commits its transaction asynchronously, so the dialog's view exists only after
        // the looper has run it.
        Ui.waitUntil("dialog", () -> dlg.getView() != null);
        return dlg;
    }

    @Test
    public void dialogLeadsToMyQrCodeOrToTheLogin() {
        AppCompatActivity host = Robolectric.buildActivity(How2BecomeCityAgentActivity.class).setup().get();
        ToBePromotionManagerDlg dlg = show(host);
        click(dlg.getView().findViewById(R.id.btn_2_my_qrcode));
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        Promo.logIn(null);
        click(dlg.getView().findViewById(R.id.btn_2_my_qrcode));
        assertEquals(MyQrCodeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The dialog is removed under its "pm" tag after leading to the QR code.
        Ui.waitUntil("closed", () -> host.getSupportFragmentManager().findFragmentByTag("pm") == null);

        // A new instance is shown, because the earlier one has been dismissed.
        dlg = show(host);
        click(dlg.getView().findViewById(R.id.iv_close_dlg));
        Ui.waitUntil("closed", () -> host.getSupportFragmentManager().findFragmentByTag("pm") == null);
        assertNull(shadowOf(host).getNextStartedActivity());
        // Clears the logged-in user so that later tests start logged out.
        UserUtils.clearUser();
    }
}
