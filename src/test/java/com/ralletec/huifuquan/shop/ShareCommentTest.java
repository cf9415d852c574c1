/*
 * Tests ShareCommentActivity, which publishes a review with text and photos for shop 7. Its photo
 * grid ends in an add cell. pickImage taps that cell and answers the picker request by writing a
 * real PNG to the cache directory and returning its file Uri as the activity result. The first
 * test goes from the list's write button through publishing and back to the list. The others cover
 * asking again for storage after a refusal, and the checks for login, text and photo.
 */
package com.ralletec.huifuquan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.bean.discover.ConsumptionExperience;
import com.ralletec.huifuquan.ui.activity.discover.ConsumptionExperienceListActivity;
import com.ralletec.huifuquan.ui.activity.discover.ShareCommentActivity;
import com.ralletec.huifuquan.ui.activity.me.LoginActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** S7: publishing a review with photos (ShareCommentActivity) from the review list. */
@RunWith(RobolectricTestRunner.class)
public class ShareCommentTest {

    /**
     * All posts go to this shop, and the first test reads the newest review of this same shop back
     * from the list.
     */
    private static final long SHOP = 7;

    @Before
    public void setUp() {
        ShadowToast.reset();
        UserUtils.clearUser();
    }

    private static ShareCommentActivity open() {
        Intent intent = ShopUi.intent(ShareCommentActivity.class, "extra_shop_id", SHOP);
        return Robolectric.buildActivity(ShareCommentActivity.class, intent).setup().get();
    }

    /** Taps the grid's add cell and answers the picker with one image file. */
    private static void pickImage(ShareCommentActivity a) throws Exception {
        // The add cell is always the adapter's last position, since the grid holds the picked
        // photos followed by that cell. Its view is built from the adapter directly.
        GridView grid = a.findViewById(R.id.grid);
        ListAdapter adapter = grid.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, grid).findViewById(R.id.iv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The request code must be the activity's REQUEST_PICK_IMAGE so that the result delivered
        // below reaches its pick branch.
        assertEquals(ShareCommentActivity.REQUEST_PICK_IMAGE, pick.requestCode);
        // nanoTime keeps file names distinct when several images are picked in one run.
        File file = new File(a.getCacheDir(), "pick_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40×30 PNG is written so anything that decodes or uploads the file gets a
            // valid image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file Uri as data to the request recorded above, as the
        // system picker would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aReviewWithTextAndAPhotoIsPublishedToTheShop() throws Exception {
        // A member is needed only to be signed in, and its points are not used.
        ShopUi.newMember(0);
        ConsumptionExperienceListActivity from = Robolectric.buildActivity(ConsumptionExperienceListActivity.class,
                ShopUi.intent(ConsumptionExperienceListActivity.class, "extra_shop_id", SHOP)).setup().get();
        from.findViewById(R.id.topbar_write).performClick();
        Intent write = shadowOf(from).getNextStartedActivity();
        assertEquals(SHOP, write.getLongExtra("extra_shop_id", -1));
        ShareCommentActivity a = Robolectric.buildActivity(ShareCommentActivity.class, write).setup().get();
        // Before any pick the grid holds only the add cell, a count of 1. One pick makes it 2.
        assertEquals(1, ((GridView) a.findViewById(R.id.grid)).getAdapter().getCount());
        pickImage(a);
        assertEquals(2, ((GridView) a.findViewById(R.id.grid)).getAdapter().getCount());
        ((EditText) a.findViewById(R.id.et_content)).setText("  器械齐全，教练很耐心。 ");
        // Storage is granted beforehand so the submit goes straight to publishing without a
        // permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShopUi.click(a.findViewById(R.id.btn_submit_share));
        ShopUi.waitToast("发布成功");
        // A successful publish shows the toast and finishes the activity.
        assertTrue(a.isFinishing());

        ConsumptionExperienceListActivity list = Robolectric.buildActivity(ConsumptionExperienceListActivity.class,
                ShopUi.intent(ConsumptionExperienceListActivity.class, "extra_shop_id", SHOP)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_consumption_exp);
        Ui.waitUntil("the new review", () -> !ShopUi.adapter(rv).getData().isEmpty());
        // The newest review comes first. Its content must equal the entered text with the leading
        // and trailing spaces trimmed, and it must hold one image.
        ConsumptionExperience newest = (ConsumptionExperience) ShopUi.adapter(rv).getData().get(0);
        assertEquals("器械齐全，教练很耐心。", newest.getContent());
        assertEquals(1, newest.getImgs().size());
    }

    @Test
    public void aMemberWhoOnceRefusedStorageIsAskedAgainAndTheReviewIsPublished() throws Exception {
        ShopUi.newMember(0);
        ShareCommentActivity a = open();
        pickImage(a);
        ((EditText) a.findViewById(R.id.et_content)).setText("环境安静，适合聊天。");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // A rationale of true for both storage permissions models one earlier refusal, so the
        // submit must request them again.
        pm.setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        pm.setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ShopUi.click(a.findViewById(R.id.btn_submit_share));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertNotNull("the storage permission is asked for again", asked);
        // Granting the asked permissions must let the pending submit go on to publish without a
        // second tap.
        Ui.grantAsked(a);
        ShopUi.waitToast("发布成功");
        assertTrue(a.isFinishing());
    }

    @Test
    public void aReviewNeedsALoginTextAndAPhoto() throws Exception {
        // setUp signed out, so the submit must show the sign-in toast and start LoginActivity.
        ShareCommentActivity out = open();
        ShopUi.click(out.findViewById(R.id.btn_submit_share));
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        ShopUi.newMember(0);
        ShareCommentActivity a = open();
        ((EditText) a.findViewById(R.id.et_content)).setText("没有图片");
        // Text with no photo gets the same "content is empty" toast as blank text does.
        ShopUi.click(a.findViewById(R.id.btn_submit_share));
        assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());
        pickImage(a);
        ((EditText) a.findViewById(R.id.et_content)).setText("   ");
        // Clears the earlier identical toast so the next assertion can only pass on a new one.
        ShadowToast.reset();
        ShopUi.click(a.findViewById(R.id.btn_submit_share));
        assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());
        // Whitespace-only text is refused and the page stays open.
        assertEquals(false, a.isFinishing());
    }
}
