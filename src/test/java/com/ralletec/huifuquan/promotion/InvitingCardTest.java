/*
 * Covers making an invitation card and sharing it through the share SDK's test hook. From the
 * welfare policy page, the invite button starts the card screen; three card styles load, the QR
 * image arrives, and the top bar's menu shares the card. Share success for WeChat is switched on
 * before each share and off in finally, so it cannot leak into other tests. The failure paths
 * check that a card with no QR drawable is refused and that a logged-out user is sent to login.
 * The last test starts without storage permission and grants it only when the screen asks.
 */
package com.ralletec.huifuquan.promotion;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.promotion.Promo.rows;
import static com.ralletec.huifuquan.promotion.Promo.started;
import static com.ralletec.huifuquan.promotion.Promo.waitToast;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.InvitingCardActivity;
import com.ralletec.huifuquan.ui.activity.me.PMWelfareIncentivePolicyActivity;
import com.ralletec.huifuquan.utils.UserUtils;
import com.ralletec.huifuquan.view.TopBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** R2 make and share an invitation card, R11 the welfare policy page that leads to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitingCardTest {

    @Test
    public void cardWithMyQrCodeIsSharedInAnotherStyle() {
        Promo.logIn(null);
        // Storage permissions are granted up front here, so sharing does not stop at a permission
        // request as it does in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.WEIXIN, true);
        try {
            PMWelfareIncentivePolicyActivity policy = open(PMWelfareIncentivePolicyActivity.class);
            click(policy, R.id.tv_invite_merchant);
            InvitingCardActivity card = open(InvitingCardActivity.class, started(policy, InvitingCardActivity.class));
            RecyclerView styles = card.findViewById(R.id.rv_inviting_card_styles);
            rows(styles, 3);
            ImageView qr = card.findViewById(R.id.iv_qr_code);
            // Sharing needs a QR image in the view, so the test waits until a Glide-loaded
            // drawable is set on it.
            Ui.waitUntil("QR code", () -> qr.getDrawable() instanceof GlideDrawable);
            // Adapter position 2 counts headers, so a style other than the first is picked before
            // sharing.
            Promo.tapRow(styles, 2);

            click(((TopBar) card.findViewById(R.id.top_bar)).getTopbarMenu());
            waitToast(R.string.share_success);
        } finally {
            UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.WEIXIN, false);
        }
    }

    @Test
    public void aCardWithoutItsQrCodeIsNotSharedAndThePolicyNeedsALogin() {
        Promo.logIn(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        InvitingCardActivity card = open(InvitingCardActivity.class);
        rows(card.findViewById(R.id.rv_inviting_card_styles), 3);
        ((ImageView) card.findViewById(R.id.iv_qr_code)).setImageDrawable(null);
        click(((TopBar) card.findViewById(R.id.top_bar)).getTopbarMenu());
        waitToast(R.string.decode_qr_code_failed_share);

        UserUtils.clearUser();
        Activity policy = open(PMWelfareIncentivePolicyActivity.class);
        click(policy, R.id.tv_invite_merchant);
        waitToast(R.string.login_first);
        // The class is compared by suffix, so only the simple name of the login screen is pinned.
        assertTrue(shadowOf(policy).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void theFirstShareAsksForStorageAndThenSharesTheCard() {
        Promo.logIn(null);
        UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.WEIXIN, true);
        try {
            InvitingCardActivity card = open(InvitingCardActivity.class);
            rows(card.findViewById(R.id.rv_inviting_card_styles), 3);
            ImageView qr = card.findViewById(R.id.iv_qr_code);
            ImageView preview = card.findViewById(R.id.iv_preview_image);
            Ui.waitUntil("QR code and card", () -> qr.getDrawable() instanceof GlideDrawable
                    && preview.getDrawable() instanceof GlideDrawable);

            click(((TopBar) card.findViewById(R.id.top_bar)).getTopbarMenu());
            // No permissions were granted in this test, so the share waits on the storage request
            // until this call grants it.
            Ui.grantAsked(card);
            waitToast(R.string.share_success);
        } finally {
            UMShareAPI.setTestShareSucceeds(SHARE_MEDIA.WEIXIN, false);
        }
    }
}
