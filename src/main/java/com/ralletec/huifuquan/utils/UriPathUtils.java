/*
 * Turns a content, file or document Uri into a filesystem path by querying the _data column, and
 * returns null when no path is found. Document Uris from Android 4.4 on are sorted by provider
 * authority, each with its own way to reach a row. Other Uris are handled by their scheme.
 */
package com.ralletec.huifuquan.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * @Desc Uri 路径解析工具类
 */
public class UriPathUtils {

    public static final boolean isPrintableText(String title) {
        // Only U+FFFD and U+FFFF make this false, since every char is at least 0x0000. An empty
        // string gives true, and a null title throws.
        char[] c = title.toCharArray();
        boolean isPrintable = true;
        for (int i = 0; i < c.length; i++) {
            if ((c[i] >= 0x0000 && c[i] < 0xFFFD) || (c[i] > 0xFFFD && c[i] < 0xFFFF)) {
                isPrintable = true;
            } else {
                isPrintable = false;
                break;
            }
        }
        return isPrintable;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        final boolean isAtLeastKitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        String path = null;

        if (isAtLeastKitkat && DocumentsContract.isDocumentUri(context, uri))  {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Document ids look like "primary:DCIM/a.jpg". Only the primary volume is
                // resolved; other volumes leave path null.
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }

            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    // The download id must be numeric to be appended; a non-numeric id yields null
                    // through the catch.
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    path = queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    path = null;
                }
            } else if (isMediaDocument(uri)){
                final String docId = DocumentsContract.getDocumentId(uri);
                // An id such as "image:42" picks the MediaStore table by its prefix and the row by
                // _id = 42. Unknown prefixes leave path null.
                final String[] imageSplit = docId.split(":");
                final String type = imageSplit[0];

                Uri mediaUri = null;
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)){
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[] { imageSplit[1] };
                if (mediaUri != null) {
                    path = queryDataColumn(context, mediaUri, selection, selectionArgs);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())){
            // Non-document content Uris are queried directly, and file Uris already carry the
            // path.
            path = queryDataColumn(context, uri, null, null);
        } else if("file".equalsIgnoreCase(uri.getScheme())){
            path = uri.getPath();
        }
        return path;
    }

    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs){
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};

        try {
            // Only the _data column is projected. A null cursor, no rows or a missing column each
            // give null, and the cursor is closed in finally on every path.
            cursor = context.getContentResolver().query(uri,projection, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            } else if (!cursor.moveToFirst()) {
                return null;
            }else {
                int columnIndex = cursor.getColumnIndex(column);
                return columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        // These three checks compare the Uri's authority with fixed provider names. A Uri with no
        // authority gives null and so false.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

}
