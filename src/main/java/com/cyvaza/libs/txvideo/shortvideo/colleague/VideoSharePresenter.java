/*
 * Builds a signed share link for the bound video and opens the share panel with three targets:
 * WeChat, WeChat moments and the fate circle platform. bindVideo stores the video in a field that
 * shareVideo and its listener read later. So shareVideo does nothing until a video is bound, and
 * the listener sees whichever video is bound when it fires. Before sending, the listener rewrites
 * the title for each platform. On success it raises the local share count, notifies the host and
 * reports the channel through a ShareStatRequest created on first use. getView returns null, so
 * this presenter supplies no view.
 */
package com.cyvaza.libs.txvideo.shortvideo.colleague;

import android.view.View;

import syvelio.app.share.content.ShareContent;
import syvelio.app.share.listener.ShareListener;
import syvelio.app.share.platform.MageSharePlatform;
import syvelio.app.share.platform.SharePlatform;
import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.framework.share.FateCircleSharePlatform;
import com.cyvaza.libs.framework.share.ShareUtils;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoHost;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoPresenter;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;
import com.cyvaza.libs.txvideo.shortvideo.colleague.request.ShareStatRequest;

/**
 * 点评视频分享的交互逻辑
 */
public class VideoSharePresenter extends VideoPresenter
{

    // 分享接口统计
    ShareStatRequest statRequest;

    // 要分享的视频数据
    JYLDynamicVideoBean video;

    /**
     * Set once in the constructor; used for strings, toasts and as the context passed to the share
     * call.
     */
    MageActivity activity;

    public VideoSharePresenter(VideoHost host, MageActivity context)
    {
        super(host);
        this.activity = context;
    }

    @Override
    public View getView()
    {
        return null;
    }

    @Override
    public void bindVideo(JYLDynamicVideoBean video)
    {
        this.video = video;
    }

    /**
     * 分享视频
     */
    public void shareVideo()
    {
        // Without a bound video there is no id to sign, so nothing is shared and no listener
        // callback can fire.
        if (video == null)
            return;

        StringBuffer targetUrl = new StringBuffer();
        targetUrl.append("http://w.share.example/w/yuanfenquan/videoshare.jsp?");
        targetUrl.append("trendsId=").append(video.dynamicId).append("&");

        String prefix = "YOUR_SIGN_SALT";
        // The sign is the MD5 of the fixed prefix joined to the video id as text; for id 42 the
        // hashed input is the prefix followed by "42".
        String sign = Md5Util.encode(prefix + video.dynamicId);
        targetUrl.append("sign=").append(sign);

        new ShareContent.Builder()
                .setTitle(video.shareTitle)
                .setImageUrl(video.coverUrl)
                .setLinkUrl(targetUrl.toString())
                .build();

        ShareListener<ShareContent> shareListener = new ShareListener<ShareContent>()
        {

            @Override
            public void onStart(ShareContent result, SharePlatform shareMedia)
            {

            }

            @Override
            public void onPrepare(ShareContent result, SharePlatform shareMedia)
            {
                // Both WeChat targets take the video text as title, or the formatted nickname
                // title when that text is empty, and get a fixed subtitle as description.
                if (shareMedia == MageSharePlatform.WECHAT || shareMedia == MageSharePlatform.WECHAT_CIRCLE)
                {
                    result.title = StringUtil2.isEmpty(video.content) ?
                            String.format(activity.getString(R.string.lib_txvideo_share_title_wechat), video.user.nickname) :
                            video.content;
                    result.description = activity.getString(R.string.lib_txvideo_share_subtitle_wechat);
                }
                else if (shareMedia instanceof FateCircleSharePlatform)
                {
                    // 缘分圈的描述
                    result.title = StringUtil2.isEmpty(video.content) ?
                            String.format(activity.getString(R.string.lib_txvideo_share_subtitle_fatecircle), video.user.nickname) :
                            video.content;
                }

            }

            @Override
            public void onSuccess(ShareContent result, SharePlatform shareMedia)
            {

                activity.showToast("分享成功", 0);
                // shareCount is raised on the bound bean in place before the host is told through
                // event 6003.
                video.shareCount++;
                host.onEvent(6003, null);

                // Channel codes are "1" for both WeChat targets and "3" for the fate circle. Any
                // other platform leaves the code empty, so no report is sent.
                String channel = "";
                if (shareMedia == MageSharePlatform.WECHAT || shareMedia == MageSharePlatform.WECHAT_CIRCLE)
                    channel = "1";
                else if (shareMedia instanceof FateCircleSharePlatform)
                    channel = "3";

                // 上报分享结果
                if (!StringUtil2.isEmpty(channel))
                    reportShareResult(shareMedia.getName(), channel);

            }

            @Override
            public void onError(ShareContent result, SharePlatform shareMedia, String errorMsg)
            {
                activity.showToast("分享失败", 0);
            }

            @Override
            public void onCancel(ShareContent result, SharePlatform shareMedia)
            {
                Logger.log("用户取消分享到" + shareMedia.getName());
            }

            @Override
            public void onClientUnavailable(ShareContent result, SharePlatform shareMedia)
            {
                activity.showToast("分享失败", 0);
                Logger.log("分享到" + shareMedia.getName() + "失败: 客户端不可用");
            }
        };

        ShareUtils.share(activity,
                shareListener,
                video.shareTitle,
                "",
                video.coverUrl,
                targetUrl.toString(),
                MageSharePlatform.WECHAT,
                MageSharePlatform.WECHAT_CIRCLE,
                new FateCircleSharePlatform(activity)
        );

    }

    /**
     * 上报分享结果
     */
    private void reportShareResult(String shareMedia, String flag)
    {
        // The stat request is created on the first report and reused for later ones.
        if (statRequest == null)
            statRequest = new ShareStatRequest();

        // The report carries the id of the video bound at the time of success, sent as text.
        if (!StringUtil2.isEmpty(flag))
            statRequest.reportShare(activity, "" + video.dynamicId, flag);
    }


}
