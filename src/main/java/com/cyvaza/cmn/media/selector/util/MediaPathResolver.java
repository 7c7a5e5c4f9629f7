package com.cyvaza.cmn.media.selector.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked media's path (a file path, or a content:// uri) into a file path; empty when it
 * can't be resolved.
 */
public class MediaPathResolver {

    /** As {@link #resolvePath}. */
    public static String resolve(Context context, String path) {
        return resolvePath(context, path);
    }

    public static String getRealPath(Context context, String path) {
        return resolvePath(context, path);
    }

    public static String resolvePath(Context context, String path) {
        if (path == null || context == null) return "";
        if (!path.startsWith("content://")) return path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(path),
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String file = cursor.getString(0);
                return file == null ? "" : file;
            }
        } catch (RuntimeException e) {
            // 无权读取或不存在
        }
        return "";
    }

    /** The file path of a content uri. */
    public static String getPath(Context context, Uri uri) {
        return uri == null ? "" : resolvePath(context, uri.toString());
    }

    /** As {@link #getPath}, under the square gallery's name. */
    public static String resolvePath(Context context, Uri uri) {
        return getPath(context, uri);
    }
}
