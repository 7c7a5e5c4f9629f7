/*
 * Picks an image from the current page to go with a share and opens the share dialog. collectImage
 * filters page image URLs by extension and measures each by decoding only its bounds from the
 * network. Each measured URL is filed into suitableImages (both sides at least minImageSize) or
 * smallImages. share() takes the image whose aspect ratio is nearest 1, preferring the suitable
 * list, and shows the dialog with the page title and the WebView's live URL for the WECHAT and
 * WECHAT_CIRCLE platforms. trackShareEvent reports each share as one statistics event.
 */
package com.cyvaza.webbrowser;

import android.graphics.BitmapFactory;
import android.net.Uri;

import syvelio.app.share.platform.MageSharePlatform;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.libs.framework.share.ShareHelper;
import com.cyvaza.url.UrlUtils;
import com.cyvaza.utils.StatUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class JY_Browser_Share
        extends JY_BaseBrowser
{
    /**
     * 分享的功能开关
     */
    public boolean shareEnabled = false;

    /**
     * 分享无类型
     */
    public static final int SHARE_TYPE_NONE = 0;

    /**
     * 分享的链接
     */
    public static final int SHARE_TYPE_LINK = 1;

    /**
     * 分享文字
     */
    public static final int SHARE_TYPE_TEXT = 2;

    /**
     * 分享的图片
     */
    public static final int SHARE_TYPE_IMAGE = 1;

    /**
     * 分享视频
     */
    public static final int SHARE_TYPE_VIDEO = 2;

    /**
     * 分享小程序
     */
    public static final int SHARE_TYPE_MINIPROGRAM = 3;

    /**
     * 分享文件
     */
    public static final int SHARE_TYPE_FILE = 4;

    /**
     * 分享音频
     */
    public static final int SHARE_TYPE_MUSIC = 5;

    /**
     * 图片的后缀名
     */
    private String[] imageExtensions = new String[]{
            "jpg", "jpeg", "png"
    };

    /**
     * 可用于分享的图片，需要具备的最小分辨率
     */
    private int minImageSize = 200;

    /**
     * 适合分享到的图片
     */
    private ArrayList<ImageInfo> suitableImages = new ArrayList<>();

    /**
     * 尺寸过小的图片
     */
    private ArrayList<ImageInfo> smallImages = new ArrayList<>();

    /**
     * 从可用图片中挑出一张最合适的
     */
    private String pickBestImage(ArrayList<ImageInfo> list)
    {
        // Scans for the entry whose getAspectRatio() is closest to 1. For example, ratios 1.5 and
        // 0.8 give distances 0.5 and 0.2, so the 0.8 image wins. A tie keeps the earlier entry
        // because the test is strictly less, and an empty list returns "".
        float min = Float.MAX_VALUE;
        ImageInfo bestImg = null;

        if (list.size() > 0)
        {
            for (ImageInfo info : list)
            {
                float diff = Math.abs(info.getAspectRatio() - 1);
                if (diff < min)
                {
                    bestImg = info;
                    min = diff;
                }
            }
        }

        return bestImg != null ? bestImg.getUrl() : "";
    }


    /**
     * 检查该URL是不是图片路径
     */
    private boolean isImageUrl(String url)
    {
        // A plain case-sensitive suffix test, so "a.PNG" and "a.jpg?w=100" both count as
        // non-images.
        for (String imgEx : imageExtensions)
        {
            if (url.endsWith(imgEx))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 清空适合分享的图片
     */
    public void clearSuitableImages()
    {
        // Only the suitable list is emptied; smallImages keeps its entries, which can still be
        // picked as the fallback.
        suitableImages.clear();
    }

    /**
     * 当前是否开启了分享功能
     *
     * @return true 开启 false 未开启
     */
    public boolean isShareEnabled()
    {
        return shareEnabled;
    }

    public void share()
    {
        if (!isShareEnabled())
        {
            return;
        }

        ShareResultCallback callback = new ShareResultCallback(this);

        // 优先使用标准的图片
        String result = pickBestImage(suitableImages);

        // The result is empty only when suitableImages had no entries, so the small list serves as
        // the fallback; if that list is also empty, the dialog gets "".
        if (StringUtils.isEmpty(result))
        {
            // 如果挑出来结果为空的话，则用“尺寸过小”列表的图
            result = pickBestImage(smallImages);
        }

        // Uses webView.getUrl() rather than getUrl(), so the shared link is the page currently
        // shown, which can differ from the URL stored through setUrl.
        ShareHelper.showShareDialog(
                this,
                callback,
                getPageTitle(),
                "",
                result,
                webView.getUrl(),
                MageSharePlatform.WECHAT,
                MageSharePlatform.WECHAT_CIRCLE
        );
    }


    /**
     * 设置分享功能开关
     *
     * @param enable 是否开启
     */
    public void setShareEnabled(boolean enable)
    {
        shareEnabled = enable;
    }

    /**
     * 检索一个URL是否有在图片后缀列表里 <br>
     * 如果有，则尝试从网络获取一下图片的宽度，判断是不适合分享
     *
     * @param url 需要检索的URL
     */
    public void collectImage(String url)
    {
        if (StringUtils.isEmpty(url))
        {
            return;
        }

        Logger.debug(TAG, "发现链接 url = " + url);

        if (!isImageUrl(url))
        {
            Logger.debug(TAG, "不是我们希望的图片类型");
            return;
        }

        // Opens a network stream on the calling thread, so this must not run on the UI thread.
        // inJustDecodeBounds reads only the image header and allocates no bitmap.
        try (InputStream in = new URL(url).openStream())
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);

            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;

            Logger.debug(TAG, "图片大小 width = " + imgWidth + " , height = " + imgHeight);

            // If decoding fails, BitmapFactory reports -1 for both sizes, so the URL still goes to
            // smallImages. The same URL collected twice is added twice.
            if (imgWidth >= minImageSize && imgHeight >= minImageSize)
            {
                Logger.debug(TAG, "可用于分享!");
                ImageInfo info = new ImageInfo(url, imgWidth, imgHeight);
                suitableImages.add(info);
            }
            else
            {
                Logger.debug(TAG, "不可用于分享!");
                ImageInfo info = new ImageInfo(url, imgWidth, imgHeight);
                smallImages.add(info);
            }
        }
        catch (IOException e)
        {
            // A failed download only prints the stack trace, and the URL is left out of both
            // lists.
            e.printStackTrace();
        }
    }


    /**
     * 数据上报
     */
    public void trackShareEvent(int shareType, int shareChannel)
    {
        // 获取参数
        String webPageSourceID = IntentHelper.getString("url", getIntent());

        // source_id comes from the "url" intent extra; a missing extra, or one without that query
        // parameter, is reported as "unknown".
        if (StringUtils.isEmpty(webPageSourceID) || StringUtils.isEmpty(Uri.parse(webPageSourceID).getQueryParameter("source_id")))
        {
            webPageSourceID = "unknown";
        }
        else
        {
            webPageSourceID = Uri.parse(webPageSourceID).getQueryParameter("source_id");
        }

        Logger.print("webPageSourceID = " + webPageSourceID);

        String url = UrlUtils.formatUrl(webView.getUrl());
        // The parts are joined with underscores: source_id "abc", shareType 1, channel 2 and
        // formatted URL "u" give "share_abc_1_2_u".
        StatUtils.onEvent(getActivity(), "share_" + webPageSourceID + "_" + shareType + "_" + shareChannel + "_" + url);
    }

    /** setShareEnabled and share, under the names the web browser screen calls. */
    public void setShowShare(boolean enable)
    {
        setShareEnabled(enable);
    }

    public void shareWeb()
    {
        share();
    }
}
