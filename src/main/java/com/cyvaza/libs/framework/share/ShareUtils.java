package com.cyvaza.libs.framework.share;

import android.app.Activity;

import syvelio.app.share.bean.ShareBean;
import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.content.ShareContent;
import syvelio.app.share.callback.ShareListener;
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
     * Shares a link as a ShareBean, whose title and subtitle the listener may change before each
     * platform sends it (onBeforeShare); the picture comes before the link, as the video detail
     * hands them.
     */
    public static void shareToPlatforms(Activity context, ShareListener<ShareBean> listener,
                                        String title, String subtitle, String imageUrl, String url, SharePlatform... platforms) {
        ShareBean bean = new ShareBean();
        bean.title = title;
        bean.subtitle = subtitle;
        bean.imageUrl = imageUrl;
        bean.linkUrl = url;
        bean.shareViaCustomPlatforms(context, listener, platforms);
    }

    /**
     * Shares a link as a ShareContent through the given platforms (a panel when there are
     * several); the listener may set its title and description before each platform sends it
     * (onPrepare).
     */
    public static void share(Activity context, syvelio.app.share.listener.ShareListener<ShareContent> listener,
                             String title, String description, String imageUrl, String url, SharePlatform... platforms) {
        ShareContent.Builder builder = new ShareContent.Builder();
        builder.setTitle(title).setDescription(description).setLinkUrl(url).setImageUrl(imageUrl);
        builder.build().shareViaCustomPlatforms(context, listener, platforms);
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
