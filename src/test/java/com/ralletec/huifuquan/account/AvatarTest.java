/*
 * Drives the avatar change end to end under Robolectric. A fresh logged-in member opens the
 * profile and picks the album entry in the bottom dialog. The test answers each started-for-result
 * intent itself: first the album pick, then the crop. It writes a real PNG where the crop intent
 * says its output goes, grants storage when the activity asks for it, and checks that the
 * server-side member and the locally stored user end up with the same new portrait.
 */
package com.ralletec.huifuquan.account;

import static com.ralletec.huifuquan.account.AccountUi.click;
import static com.ralletec.huifuquan.account.AccountUi.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.ralletec.huifuquan.R;
import com.ralletec.huifuquan.Ui;
import com.ralletec.huifuquan.ui.activity.me.UserMessageActivity;
import com.ralletec.huifuquan.utils.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import server.State;

/** A8: change the avatar with a picture from the album, cropped and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    @Test
    public void uploadsTheCroppedAlbumPictureOnceStorageIsAllowed() throws Exception {
        State.Member m = AccountUi.newMember();
        // Kept before the flow so the last checks can prove the server replaced the portrait
        // rather than left it as it was.
        String before = m.headPortrait;
        UserMessageActivity a = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        // A non-empty gender text is taken as the sign that the profile answer has been applied to
        // the screen.
        Ui.waitUntil("profile shown", () -> ((TextView) a.findViewById(R.id.tv_gender)).length() > 0);

        click(a, R.id.ll_avatar);
        // The picker appears as a dialog fragment tagged BottomDialog, possibly after the click's
        // work runs, so the test polls for it.
        Ui.waitUntil("photo picker", () -> a.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null);
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        picker.getView().findViewById(R.id.tv_pick_from_album).performClick();

        ShadowActivity shadow = shadowOf(a);
        // getNextStartedActivityForResult takes the intent off the shadow's queue, so the next
        // call below sees the crop request, not this one again.
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop asks for a 150 pixel wide output, so the bitmap written below is 150 by 150 to
        // match.
        assertEquals(150, crop.intent.getIntExtra("outputX", 0));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The upload needs a picture at the EXTRA_OUTPUT path that the crop intent names, so the
        // test creates that file and its parent folders before reporting the crop as done.
        File file = new File(out.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // storage is asked for before the upload
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both storage permissions must have been asked for in one request; only their count is
        // compared.
        assertEquals(storage.length, shadow.getLastRequestedPermission().requestedPermissions.length);
        // Robolectric shows no permission dialog, so the test both grants in the shadow
        // application and delivers the answer by hand.
        shadowOf(a.getApplication()).grantPermissions(storage);
        a.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        waitToast(a, R.string.modify_avatar_success);
        // m is the live server record, so its portrait reflects the upload.
        assertNotEquals(before, m.headPortrait);
        assertEquals(UserUtils.getCurrentUser().getHeadPortrait(), m.headPortrait);
    }
}
