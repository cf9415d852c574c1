// Stand-in for yanzhenjie album 1.x (not served at this API; the served 2.x has another one): Album,
// which opens the system image picker for a result and reads the chosen images back as file paths.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code Album.album(activity)...start()} starts the picker with startActivityForResult;
 * {@code Album.parseResult(data)} in onActivityResult gives the paths of the images chosen.
 */
public final class Album {

    private static Context appContext;
    private static int selectCount = Integer.MAX_VALUE;

    private Album() {
    }

    /** The picker, started for a result of the activity. */
    public static AlbumWrapper album(Activity activity) {
        appContext = activity.getApplicationContext();
        return new AlbumWrapper(activity);
    }

    /** Called by {@link AlbumWrapper#start()}: at most this many images are taken from a result. */
    static void setSelectCount(int count) {
        selectCount = count;
    }

    /**
     * The paths of the images in a picker result: files as they are, other content copied into the
     * app's cache, a camera thumbnail saved there as JPEG. Never null.
     */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (paths.size() >= selectCount) {
                break;
            }
            String path = toPath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        if (uris.isEmpty()) {
            Bundle extras = data.getExtras();
            Object thumbnail = extras != null ? extras.get("data") : null;
            if (thumbnail instanceof Bitmap && appContext != null) {
                String path = saveBitmap((Bitmap) thumbnail);
                if (path != null) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || appContext == null) {
            return uri.toString();
        }
        ContentResolver resolver = appContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = column >= 0 ? cursor.getString(column) : null;
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // a provider without a file path column: copied below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToCache(resolver, uri);
    }

    private static String copyToCache(ContentResolver resolver, Uri uri) {
        File file = newCacheFile();
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String saveBitmap(Bitmap bitmap) {
        File file = newCacheFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static File newCacheFile() {
        File dir = new File(appContext.getCacheDir(), "album");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.nanoTime() + ".jpg");
    }
}
