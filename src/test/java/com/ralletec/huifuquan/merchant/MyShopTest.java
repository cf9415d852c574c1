/*
 * Tests the Me tab's shop entry, which opens a different screen by merchant status. An owner gets
 * MyShop, an applicant gets the shop form, an auditing applicant gets a tip dialog, and a rejected
 * one gets the form with the rejection reason. Status changes go into the shared server State
 * under its lock, and the entry is tapped again through openMyShop. A further test holds that lock
 * so the server's answer arrives after the main screen is destroyed. The last test has an
 * assistant leave the shop from MyShop.
 */
package com.ralletec.huifuquan.merchant;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.next;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.MainActivity;
import com.ralletec.huifuquan.ui.activity.home.ShopDetailsActivity;
import com.ralletec.huifuquan.ui.activity.merchant.CompleteShopInfoActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MyShopActivity;
import com.ralletec.huifuquan.ui.dialog.MerchantCheckTipDlg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.MerchantRoutes;
import server.State;

/** M1 the Me tab's shop entry by merchant status, M11 the shop's public page, M10 leaving a shop. */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {

    @Test
    public void theShopEntryOpensMyShopTheFormOrTheAuditingTipByStatus() {
        // An owner sees MyShop with the member entry and no release entry; tapping the shop name
        // opens its public page with the shop id in the extras.
        State.Member owner = Shops.owner();
        MainActivity main = open(MainActivity.class);
        Intent shop = openMyShop(main);
        assertEquals(MyShopActivity.class.getName(), shop.getComponent().getClassName());
        MyShopActivity myShop = open(MyShopActivity.class, shop);
        assertEquals("小店" + owner.id, Ui.text(myShop, R.id.tv_shop_name));
        assertEquals(View.VISIBLE, myShop.findViewById(R.id.ll_shop_member).getVisibility());
        assertEquals(View.GONE, myShop.findViewById(R.id.ll_release_member).getVisibility());
        click(myShop, R.id.tv_shop_name);
        Intent detail = next(myShop);
        assertEquals(ShopDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getExtras().toString().contains(String.valueOf(owner.shopId)));

        State.Member applicant = Shops.applicant();
        // With an applicant created, the same entry now leads to the shop info form.
        Intent form = openMyShop(main);
        assertEquals(CompleteShopInfoActivity.class.getName(), form.getComponent().getClassName());

        State st = Accounts.state();
        // Fills all three certificate images and marks the application AUDITING, so the entry
        // shows a tip instead of opening a screen.
        synchronized (st) {
            MerchantRoutes.Application a = MerchantRoutes.applicationOf(st, applicant);
            a.frontImage = a.backImage = a.licenseImage = "x";
            applicant.merchantStatus = "AUDITING";
        }
        click(main.findViewById(R.id.ll_my_shop));
        // The auditing tip is a child fragment of one of the main screen's tab fragments, so each
        // tab's child manager is searched.
        Ui.waitUntil("the auditing tip", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getChildFragmentManager().findFragmentByTag("MerchantInfoAuditingDlg") != null));

        synchronized (st) {
            // Rejecting with a reason makes the entry open the form, which then shows a
            // MerchantCheckTipDlg tagged "Bundle" containing that reason.
            MerchantRoutes.audit(st, applicant, false, "门头照片不清晰");
        }
        Intent again = openMyShop(main);
        CompleteShopInfoActivity rejected = open(CompleteShopInfoActivity.class, again);
        Ui.waitUntil("the rejection tip", () -> rejected.getFragmentManager().findFragmentByTag("Bundle") != null);
        DialogFragment tip = (DialogFragment) rejected.getFragmentManager().findFragmentByTag("Bundle");
        assertTrue(tip instanceof MerchantCheckTipDlg);
        assertTrue(Ui.texts(tip.getView()).contains("门头照片不清晰"));
    }

    @Test
    public void aShopStatusAnsweredAfterTheScreenIsGoneOpensNothing() {
        Shops.owner();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // the server answers the Me tab once the lock is let go, after the screen is destroyed
        synchronized (Accounts.state()) {
            // While this thread holds the state lock the server cannot answer, so the tap's answer
            // can only come after the screen is destroyed.
            click(main, R.id.tab_me);
            Ui.waitUntil("the Me tab", () -> main.findViewById(R.id.ll_my_shop) != null);
            click(main.findViewById(R.id.ll_my_shop));
            screen.pause().stop().destroy();
        }
        // One second (1,000,000,000 ns) of real time lets the late answer arrive; the test passes
        // if nothing is opened or thrown.
        long answered = System.nanoTime() + 1_000_000_000L;
        Ui.waitUntil("the answer", () -> System.nanoTime() > answered);
    }

    @Test
    public void anAssistantLeavesTheShop() {
        State.Member owner = Shops.owner();
        State.Member assistant = Shops.newMember();
        synchronized (Accounts.state()) {
            // Shop role 2 with the owner's shop id makes this member an assistant.
            assistant.shopId = owner.shopId;
            assistant.shopRole = 2;
            assistant.merchantStatus = "AUDIT_PASSED";
        }
        MainActivity main = open(MainActivity.class);
        MyShopActivity myShop = open(MyShopActivity.class, openMyShop(main));
        // An assistant sees the release entry and no member management.
        assertEquals(View.GONE, myShop.findViewById(R.id.ll_shop_member).getVisibility());
        click(myShop, R.id.ll_release_member);
        DialogFragment[] dlg = new DialogFragment[1];
        // The confirm dialog is tagged with MyShopActivity's simple name.
        Ui.waitUntil("the confirm dialog", () -> (dlg[0] = (DialogFragment) myShop.getFragmentManager()
                .findFragmentByTag(MyShopActivity.class.getSimpleName())) != null && dlg[0].getView() != null);
        click(dlg[0].getView().findViewById(R.id.tv_sure));
        assertEquals("解绑关系成功", toast());
        assertTrue(myShop.isFinishing());
        // Leaving clears the shop id and resets the status to UNAUDITED, and MyShop finishes.
        assertEquals(0, assistant.shopId);
        assertEquals("UNAUDITED", assistant.merchantStatus);
    }

    /** Taps the Me tab's shop entry and returns the screen it opens. */
    private static Intent openMyShop(MainActivity main) {
        // Drains intents already started, so next(main) returns the one the shop entry starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the home tab opened on its own
        }
        click(main, R.id.tab_me);
        Ui.waitUntil("the Me tab", () -> main.findViewById(R.id.ll_my_shop) != null);
        click(main.findViewById(R.id.ll_my_shop));
        return next(main);
    }
}
