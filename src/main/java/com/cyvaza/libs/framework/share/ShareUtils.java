package com.cyvaza.libs.framework.share;

import android.app.Activity;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.info.LinkShareInfo;
import syvelio.app.share.info.MiniProgramShareInfo;
import syvelio.app.share.platform.MageSharePlatform;
import syvelio.app.share.platform.SharePlatform;

/**
 * Helpers that build a share info from plain strings and hand it to the share library.
 */
public class ShareUtils {

    /**
     * Shares only through the given platforms, for example a FateCircleSharePlatform, instead of a
     * built-in list.
     */
    public static void shareToPlatforms(Activity context, ShareCallback<LinkShareInfo> listener,
                                        String title, String describe, String url, String imageUrl, SharePlatform... platforms) {
        LinkShareInfo info = new LinkShareInfo.Builder()
                .setTitle(title)
                .setDescription(describe)
                .setUrl(url)
                .setImageUrl(imageUrl).build();
        info.shareViaCustomPlatforms(context, listener, platforms);
    }

    /**
     * This is an instance method, unlike shareToPlatforms. It always targets WECHAT_MINI and no
     * other platform.
     */
    public void shareMiniProgram(Activity context, ShareCallback<MiniProgramShareInfo> listener,
                                 String title, String describe, String url, String imageUrl, String id, String path) {
        MiniProgramShareInfo info = new MiniProgramShareInfo.Builder()
                .setTitle(title)
                .setDescription(describe)
                .setUrl(url)
                .setImageUrl(imageUrl)
                .setPath(path)
                .setMiniProgramId(id)
                .build();
        info.shareViaPlatforms(context, listener, new MageSharePlatform[]{MageSharePlatform.WECHAT_MINI});
    }
}
