package com.melrivel.controller.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

/**
 * Resolves a picked Uri to a file path. Callers read the bytes through the content resolver and
 * use the path only for the file name.
 */
public class RealPathUtil {

    /**
     * A file Uri gives its own path. A content Uri gives the media store's file path when the
     * provider reports one, otherwise its display name (or its last path segment when the provider
     * reports no name), so the result always ends in the file's name.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (data >= 0 && cursor.getString(data) != null) {
                        return cursor.getString(data);
                    }
                    int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (display >= 0) {
                        name = cursor.getString(display);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name;
    }
}
