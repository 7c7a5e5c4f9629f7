package com.cyvaza.url;

import android.net.Uri;

/**
 * An address in the short form that statistics keys carry: host and path, without scheme, query
 * or fragment ("" for none).
 */
public class UrlUtils {

    public static String formatUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        return host + path;
    }
}
