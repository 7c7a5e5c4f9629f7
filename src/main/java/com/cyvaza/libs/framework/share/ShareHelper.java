package com.cyvaza.libs.framework.share;

import android.app.Activity;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.info.LinkShareInfo;
import syvelio.app.share.platform.SharePlatform;

/**
 * The link share ({@link ShareUtils#shareToPlatforms}) under the name the web browser's share calls,
 * which hands the picture before the link.
 */
public class ShareHelper {

    public static void showShareDialog(Activity context, ShareCallback<LinkShareInfo> listener,
                                       String title, String describe, String imageUrl, String url, SharePlatform... platforms) {
        ShareUtils.shareToPlatforms(context, listener, title, describe, url, imageUrl, platforms);
    }
}
