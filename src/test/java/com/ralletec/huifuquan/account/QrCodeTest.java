/*
 * Tests two QR code screens that share the simple name MyQrCodeActivity, so each is named by its
 * full package. The one opened from the profile loads the member's code, shows the nickname and
 * leads to the invitation card; once the server logs the member out, a fresh copy shows an expiry
 * toast. The other saves the code image from its menu and from a long press, and the test answers
 * the storage request itself, first refusing and then allowing. Both tests wait for the loading
 * dialog to close before acting.
 */
package com.ralletec.huifuquan.account;

import static com.ralletec.huifuquan.account.AccountUi.click;
import static com.ralletec.huifuquan.account.AccountUi.waitStarted;
import static com.ralletec.huifuquan.account.AccountUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.InvitingCardActivity;
import com.ralletec.huifuquan.ui.activity.me.UserMessageActivity;
import com.ralletec.huifuquan.view.TopBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;

/** A15 my invite QR code (the copy the profile opens), A17 save my QR code image (orphan copy). */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    /**
     * Loading counts as finished when a dialog exists and is no longer showing; while
     * getLatestDialog is still null the wait goes on.
     */
    private static void waitLoaded() {
        Ui.waitUntil("QR code loaded", () -> {
            Dialog progress = ShadowDialog.getLatestDialog();
            return progress != null && !progress.isShowing();
        });
    }

    @Test
    public void profileOpensMyInviteQrCode() {
        State.Member m = AccountUi.newMember();
        UserMessageActivity profile = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        click(profile, R.id.ll_my_qr_code);
        Intent intent = waitStarted(profile, com.ralletec.huifuquan.ui.fragment.me.MyQrCodeActivity.class);
        Activity qr = Robolectric.buildActivity(com.ralletec.huifuquan.ui.fragment.me.MyQrCodeActivity.class, intent)
                .setup().get();
        waitLoaded();
        // No toast at all means loading reported no error.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(m.nickName, ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        click(qr, R.id.btn_invite_friends);
        waitStarted(qr, InvitingCardActivity.class);

        // logged out on the server: the screen says so
        Accounts.state().logOut(m);
        // Only setup is needed: the expiry is reported as a toast, not on the activity.
        Robolectric.buildActivity(com.ralletec.huifuquan.ui.fragment.me.MyQrCodeActivity.class, intent).setup();
        waitToast("登录已过期，请重新登录");
    }

    @Test
    public void savesTheQrCodeImageOnceStorageIsAllowed() {
        AccountUi.newMember();
        Activity qr = Robolectric.buildActivity(com.ralletec.huifuquan.ui.activity.me.MyQrCodeActivity.class)
                .setup().get();
        waitLoaded();

        // the menu's save: storage refused
        ((TopBar) qr.findViewById(R.id.top_bar)).getTopbarMenu().performClick();
        // The menu opens a PopupWindow, which Robolectric tracks on the application shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_save_qrcode).performClick();
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The denial is delivered by hand with the code of the last request, and the toast that
        // follows is the never-ask one.
        qr.onRequestPermissionsResult(shadowOf(qr).getLastRequestedPermission().requestCode, write,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitToast(qr, R.string.toast_sd_card_permission_denied_never_ask);

        // a long press on the code offers saving; now it is allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        qr.findViewById(R.id.iv_my_qr_code).performLongClick();
        FragmentManager fm = ((AppCompatActivity) qr).getSupportFragmentManager();
        // The sheet is a dialog fragment tagged BottomDialog and may appear after the click, so it
        // is polled for.
        Ui.waitUntil("share sheet", () -> fm.findFragmentByTag("BottomDialog") != null);
        ((DialogFragment) fm.findFragmentByTag("BottomDialog")).getView().findViewById(R.id.tv_save_qrcode).performClick();
        waitToast(qr, R.string.save_qrcode_success);
    }
}
