// Stand-in for yanzhenjie album 1.x (not served at this API; the served 2.x has another one): the
// builder returned by Album.album(activity).
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Options of one picker start. The system picker has no colours, columns or pre-checked images of
 * its own to set, so toolBarColor, statusBarColor, navigationBarColor, columnCount and checkedList
 * are kept for the calls only; the title names the chooser, selectCount caps the images read back,
 * camera adds the camera to the chooser.
 */
public class AlbumWrapper {

    private final Activity activity;
    private int requestCode;
    private String title;
    private int selectCount = 1;
    private boolean camera;

    AlbumWrapper(Activity activity) {
        this.activity = activity;
    }

    public AlbumWrapper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public AlbumWrapper toolBarColor(int color) {
        return this;
    }

    public AlbumWrapper statusBarColor(int color) {
        return this;
    }

    public AlbumWrapper navigationBarColor(int color) {
        return this;
    }

    public AlbumWrapper title(String title) {
        this.title = title;
        return this;
    }

    /** At most this many images are chosen. */
    public AlbumWrapper selectCount(int count) {
        this.selectCount = count;
        return this;
    }

    public AlbumWrapper columnCount(int count) {
        return this;
    }

    /** Whether a photo may be taken instead. */
    public AlbumWrapper camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public AlbumWrapper checkedList(ArrayList<String> checked) {
        return this;
    }

    /** Starts the picker; the result comes to the activity's onActivityResult with the request code. */
    public void start() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (selectCount > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pick, title);
        if (camera) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        Album.setSelectCount(selectCount);
        activity.startActivityForResult(chooser, requestCode);
    }
}
