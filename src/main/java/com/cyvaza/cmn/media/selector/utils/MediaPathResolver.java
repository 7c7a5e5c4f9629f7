package com.cyvaza.cmn.media.selector.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The path resolver under the package name that part of the callers import; its body is
 * {@link com.cyvaza.cmn.media.selector.util.MediaPathResolver}.
 */
public class MediaPathResolver extends com.cyvaza.cmn.media.selector.util.MediaPathResolver {

    public static String getPath(Context context, Uri uri) {
        return uri == null ? "" : resolvePath(context, uri.toString());
    }
}
