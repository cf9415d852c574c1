/*
 * Tests how a shop owner adds, lists and releases assistants by scanning the QR code of a member's
 * invitation link, against the test server's shared State. Each add goes through the scan screen.
 * The helper builds whichever result screen the scan's next intent names, so callers can inspect
 * the success or failure view. Member fields are changed under the State's lock when the test sets
 * up shop membership directly. Failures cover a repeated code, an unknown code, a sixth assistant,
 * and a scanned link with no invitation code.
 */
package com.ralletec.huifuquan.merchant;

import static com.ralletec.huifuquan.Ui.click;
import static com.ralletec.huifuquan.Ui.open;
import static com.ralletec.huifuquan.Ui.toast;
import static com.ralletec.huifuquan.merchant.Shops.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.ralletec.huifuquan.Accounts;
import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.TestHFApplication;
import com.ralletec.huifuquan.ui.activity.merchant.AddMemberFailActivity;
import com.ralletec.huifuquan.ui.activity.merchant.AddMemberSuccessActivity;
import com.ralletec.huifuquan.ui.activity.merchant.MyShopActivity;
import com.ralletec.huifuquan.ui.activity.merchant.ScanAddMemberActivity;
import com.ralletec.huifuquan.ui.activity.merchant.ShopMemberManangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.State;

/** M8 the owner adds assistants by scanning their member code, lists and releases them. */
@RunWith(RobolectricTestRunner.class)
public class AssistantsTest {

    @Before
    public void grant() {
        // The scan screen uses the camera, so the permission is granted up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void anAssistantIsAddedByTheirCodeListedAndReleased() {
        State.Member clerk = Shops.newMember();
        State.Member owner = Shops.owner();
        ShopMemberManangeActivity manage = openManage(owner);
        // The new member must not be listed before being added.
        assertFalse(Shops.texts(list(manage)).contains(clerk.phone));

        // A successful scan ties the clerk to the owner's shop with shop role 2.
        assertEquals(AddMemberSuccessActivity.class, add(manage, code(clerk.rcode)).getClass());
        assertEquals(owner.shopId, clerk.shopId);
        assertEquals(2, clerk.shopRole);
        // Scanning the same code again fails because the clerk already belongs to the shop.
        assertEquals(AddMemberFailActivity.class, add(manage, code(clerk.rcode)).getClass());
        // A code matching no member gives a failure screen with the not-found reason.
        AddMemberFailActivity unknown = (AddMemberFailActivity) add(manage, code("000000"));
        assertEquals("该用户不存在", Ui.text(unknown, R.id.tv_resion));

        // Reopening with the same intent reloads the list from the server, so the clerk added
        // above appears.
        ShopMemberManangeActivity again = open(ShopMemberManangeActivity.class, manage.getIntent());
        Ui.waitUntil("the clerk listed", () -> Shops.texts(list(again)).contains(clerk.phone));
        click(Shops.row(list(again), clerk.phone).findViewById(R.id.delete));
        // Holds the dialog the wait finds, so it can be clicked after the wait returns.
        DialogFragment[] dlg = new DialogFragment[1];
        Ui.waitUntil("the confirm dialog", () -> again.getFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && (dlg[0] = (DialogFragment) f).getView() != null));
        click(dlg[0].getView().findViewById(R.id.tv_sure));
        assertEquals("解绑关系成功", toast());
        Ui.waitUntil("the list reloaded", () -> !Shops.texts(list(again)).contains(clerk.phone));
        // Releasing clears the clerk's shop id back to 0.
        assertEquals(0, clerk.shopId);
    }

    @Test
    public void aSixthAssistantIsRefused() {
        State.Member owner = Shops.owner();
        for (int i = 0; i < 5; i++) {
            State.Member clerk = Shops.newMember();
            // The state is changed under its lock, the same object the other tests lock, so the
            // test server does not read half-written membership.
            synchronized (Accounts.state()) {
                clerk.shopId = owner.shopId;
                clerk.shopRole = 2;
                clerk.merchantStatus = "AUDIT_PASSED";
            }
        }
        State.Member sixth = Shops.newMember();
        ShopMemberManangeActivity manage = openManage(owner);
        // Waits until the list adapter reports 6 items before scanning, so the refusal is judged
        // with the five clerks in place.
        Ui.waitUntil("five listed", () -> manage.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) manage.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 6);
        AddMemberFailActivity fail = (AddMemberFailActivity) add(manage, code(sixth.rcode));
        assertEquals("添加店员不能超过5个", Ui.text(fail, R.id.tv_resion));
        // A refused add leaves the member without a shop.
        assertEquals(0, sixth.shopId);
    }

    @Test
    public void aCodeWithoutAMemberCodeIsReportedAndAddsNoOne() {
        ShopMemberManangeActivity manage = openManage(Shops.owner());
        click(manage, R.id.ll_add_member);
        ScanAddMemberActivity scan = follow(manage, ScanAddMemberActivity.class);
        // The link has no rcode parameter, so the scan is reported as unrecognised and the scan
        // screen stays open.
        Shops.scan(scan, "http://127.0.0.1/qr?id=1");
        assertEquals("抱歉，未能识别！", toast());
        assertFalse(scan.isFinishing());
    }

    private static ShopMemberManangeActivity openManage(State.Member owner) {
        // Logs the owner in, opens their shop screen with the intent QrCodeTest.myShop builds, and
        // follows the member entry.
        Shops.logIn(owner);
        MyShopActivity myShop = open(MyShopActivity.class, QrCodeTest.myShop(owner));
        click(myShop, R.id.ll_shop_member);
        return follow(myShop, ShopMemberManangeActivity.class);
    }

    /** 添加店员, the camera sees the code; returns the screen that opens after. */
    private static android.app.Activity add(ShopMemberManangeActivity manage, String code) {
        click(manage, R.id.ll_add_member);
        ScanAddMemberActivity scan = follow(manage, ScanAddMemberActivity.class);
        Shops.scan(scan, code);
        android.content.Intent next = Ui.next(scan);
        assertTrue(scan.isFinishing());
        // Only the class name of the next intent's target decides which result screen is built;
        // anything not ending in SuccessActivity is treated as the fail screen.
        Class<? extends android.app.Activity> type = next.getComponent().getClassName().endsWith("SuccessActivity")
                ? AddMemberSuccessActivity.class : AddMemberFailActivity.class;
        // Builds the result screen from the scan's own intent, so it reads the same extras the app
        // passed.
        return org.robolectric.Robolectric.buildActivity(type, next).setup().get();
    }

    /** The member's invitation code, as their QR code shows it. */
    private static String code(String rcode) {
        // Puts the rcode into the register link on the test server's base URL, in the form the
        // scan screen parses.
        return TestHFApplication.SERVER.getBaseUrl() + "/share/register.html?rcode=" + rcode;
    }

    private static RecyclerView list(ShopMemberManangeActivity manage) {
        return manage.findViewById(R.id.recycler_view);
    }
}
