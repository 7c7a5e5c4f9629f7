/*
 * Shares a link with a picture by posting it to the app's own feed through its API. share and
 * shareWithPanel both go to dispatchShare, which checks the LinkShareInfo and, when the picture is
 * given as a URL, downloads it to the image cache. The local file is then uploaded to get a
 * picture id, and a post is published whose link parameter is JSON of that id, the link and the
 * text. Each step starts the next from its async success callback, and a failure ends the chain
 * with onShareError. shareInfo and shareCallback are set on each dispatch and read by those
 * callbacks.
 */
package com.cyvaza.libs.framework.share;

import android.app.Activity;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.info.LinkShareInfo;
import syvelio.app.share.info.ShareInfo;
import syvelio.app.share.platform.SharePlatform;
import syvelio.app.share.ui.MageSharePanel;
import syvelio.mage.cache.CacheDirProvider;
import syvelio.mage.download.DownloadCallback;
import syvelio.mage.util.DeviceUtil;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FateCircleSharePlatform implements SharePlatform {

    /**
     * Passed to bind() on the download, upload and publish requests.
     */
    Activity activity;

    /**
     * Kept from the latest dispatchShare for the async callbacks; a new share started before the
     * previous one finishes replaces both, so later results of the earlier share are reported with
     * the newer info and callback.
     */
    ShareInfo shareInfo;
    ShareCallback shareCallback;

    public FateCircleSharePlatform(Activity context) {
        this.activity = context;
    }

    @Override
    public int getIconResId() {
        return R.drawable.jy_framework_share_platform_fatecircle;
    }

    @Override
    public String getPlatformName() {
        return "缘分圈";
    }

    @Override
    public void shareWithPanel(ShareInfo info, ShareCallback callback, MageSharePanel panel) {
        // The panel is closed before the share starts and takes no further part in it.
        panel.dismiss();
        dispatchShare(info, callback);
    }

    @Override
    public void share(ShareInfo info, ShareCallback callback) {
        dispatchShare(info, callback);
    }

    /**
     * Only LinkShareInfo is handled, and only with a non-null callback: any other info type, or a
     * null callback, returns without sending or reporting anything.
     */
    private void dispatchShare(ShareInfo info, ShareCallback callback) {
        this.shareInfo = info;
        this.shareCallback = callback;

        if (info instanceof LinkShareInfo) {
            LinkShareInfo whatsappInfo = (LinkShareInfo) info;
            if (callback != null) {
                if (StringUtil2.isEmpty(whatsappInfo.linkUrl)) {
                    callback.onShareError(whatsappInfo, this, "分享链接不能为空");
                    return;
                }

                // Needs a picture, either an image URL or an image file that exists; with neither,
                // the share fails here.
                if (StringUtil2.isEmpty(whatsappInfo.imageUrl) && (whatsappInfo.imageFile == null || !whatsappInfo.imageFile.exists())) {
                    callback.onShareError(whatsappInfo, this, "分享内容不存在");
                    return;
                }

                // A non-empty image URL wins over a local file: when both are set the file is
                // ignored and the URL is downloaded.
                if (!StringUtil2.isEmpty(whatsappInfo.imageUrl)) {
                    // 如果分享照片是网络链接的话
                    downloadImageAndShare(whatsappInfo.imageUrl, whatsappInfo.linkUrl, whatsappInfo.text);
                } else {
                    // 如果分享照片是本地路径的话
                    if (whatsappInfo.imageFile.exists()) {
                        uploadAndPublish(whatsappInfo.imageFile.getAbsolutePath(), whatsappInfo.linkUrl, whatsappInfo.text);
                    }
                }
            }
        }
    }

    /**
     * Saves the picture under the image_cache directory with a time-stamped name such as
     * share_fate_<millis>.jpg, so each share gets its own file unless two start in the same
     * millisecond, then uploads the saved file.
     */
    private void downloadImageAndShare(String imageUrl, final String url, final String text) {
        RequestFactory.createDownloadRequest()
                .bind(activity)
                .setUrl(imageUrl)
                .setSaveDir(CacheDirProvider.getInstance().getDirPath("image_cache"))
                .setFileName("share_fate_" + System.currentTimeMillis() + ".jpg")
                .download(new DownloadCallback() {
                    @Override
                    public void onDownloadSuccess(File returnFile) {
                        super.onDownloadSuccess(returnFile);
                        String filePath = returnFile.getAbsolutePath();
                        uploadAndPublish(filePath, url, text);
                    }

                    @Override
                    public void onDownloadFailed(int cmd, String message) {
                        super.onDownloadFailed(cmd, message);
                        if (shareCallback != null) {
                            shareCallback.onShareError(shareInfo, FateCircleSharePlatform.this, "文件下载失败！");
                        }
                    }
                });
    }

    /**
     * Uploads the file as the stream part of a request carrying the current user's uid and token,
     * with action fateshipwrite and fun uploadpic; only onSuccess continues to publishFateShare.
     */
    private void uploadAndPublish(String file, final String url, final String text) {
        RequestFactory.createUploadRequest().bind(activity)
                .setRequestDesc("上传动态图片")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addParam("uid", "" + LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "uploadpic")
                .addFile("stream", new File(file))
                .send(new ResponseCallback() {
                    @Override
                    public void onFailure(int cmd, String message, JSONObject response, int resultState) {
                        // 文件上传失败
                        if (shareCallback != null) {
                            // onFailure, onNetworkError and onDataError report the same fixed
                            // upload-failed message, while onError passes the response text
                            // through.
                            shareCallback.onShareError(shareInfo, FateCircleSharePlatform.this, "文件上传失败！");
                        }
                    }

                    @Override
                    public void onError(String response) {
                        if (shareCallback != null) {
                            shareCallback.onShareError(shareInfo, FateCircleSharePlatform.this, response);
                        }
                    }

                    @Override
                    public void onNetworkError(String response) {
                        if (shareCallback != null) {
                            shareCallback.onShareError(shareInfo, FateCircleSharePlatform.this, "文件上传失败！");
                        }
                    }

                    @Override
                    public void onDataError(String response) {
                        if (shareCallback != null) {
                            shareCallback.onShareError(shareInfo, FateCircleSharePlatform.this, "文件上传失败！");
                        }
                    }

                    @Override
                    public void onSuccess(int cmd, String message, JSONObject response, JSONObject realData) {
                        // optLong gives 0 when pid is missing or not numeric, and publishing still
                        // goes ahead then; a pid of 12345 is passed on as the string "12345".
                        long pid = realData.optLong("pid");
                        publishFateShare("" + pid, url, text);
                    }
                });
    }

    private void publishFateShare(String image, String url, String text) {
        // Builds the link payload, e.g. {"image":"12345","url":...,"text":...}, which is sent
        // below as one string in the link parameter.
        JSONObject params = new JSONObject();
        try {
            params.put("image", image);
            params.put("url", url);
            params.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts with the device model as photomodel and empty message, soundid, activeid and
        // link_path parameters.
        RequestFactory.createPostRequest().bind(activity).setRequestDesc("发布动态分享接口")
                .setUrl(ApiUrls.API_HOST + "app.php?")
                .addParam("uid", "" + LoginCache.getCurrentUser().uid)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "publishfateship")
                .addParam("photomodel", DeviceUtil.getDeviceModel())
                .addParam("message", "")
                .addParam("soundid", "")
                .addParam("link", params.toString())
                .addParam("activeid", "")
                .addParam("link_path", "")
                .send(new ResponseCallback() {
                    @Override
                    public void onFailure(int cmd, String message, JSONObject response, int resultState) {
                        if (shareCallback != null) {
                            // Publish failures pass the message or response text from the request
                            // through unchanged.
                            shareCallback.onShareError(shareInfo, FateCircleSharePlatform.this, message);

                        }
                    }

                    @Override
                    public void onError(String response) {
                        if (shareCallback != null) {
                            shareCallback.onShareError(shareInfo, FateCircleSharePlatform.this, response);
                        }
                    }

                    @Override
                    public void onNetworkError(String response) {
                        if (shareCallback != null) {
                            shareCallback.onShareError(shareInfo, FateCircleSharePlatform.this, response);
                        }
                    }

                    @Override
                    public void onDataError(String response) {
                        if (shareCallback != null) {
                            shareCallback.onShareError(shareInfo, FateCircleSharePlatform.this, response);
                        }
                    }

                    @Override
                    public void onSuccess(int cmd, String message, JSONObject response, JSONObject realData) {
                        // Reaching onSuccess is not enough: only cmd 1 counts as shared, and any
                        // other cmd reports an error with the returned message.
                        if (cmd == 1) {
                            if (shareCallback != null) {
                                shareCallback.onShareSuccess(shareInfo, FateCircleSharePlatform.this);
                            }
                        } else {
                            if (shareCallback != null) {
                                shareCallback.onShareError(shareInfo, FateCircleSharePlatform.this, message);
                            }
                        }

                    }
                });
    }
}
