/*
 * Exposes image actions to page script, each delegating to the owning BaseWebActivity. Choosing
 * opens a dialog, previews go through the router with a type flag, and uploads reuse the page's
 * shared file-upload request.
 */
package com.cyvaza.re.ui.activity;

import android.webkit.JavascriptInterface;

import com.cyvaza.j_libs.log.LogUtil;

/**
 * 图片相关方法
 */
public class BaseWebActivity$JYImage {
    final BaseWebActivity activity;

    public BaseWebActivity$JYImage(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 选择一张要上传的图片
     */
    @JavascriptInterface
    public void chooseImage() {
        LogUtil.log("Coder", "JYImage.chooseImage");
        activity.showImageChooser(this.activity);
    }

    @JavascriptInterface
    public void previewNetworkImage(String imagePath) {
        LogUtil.log("Coder", "JYImage.previewNetworkImage");
        // Type 1 marks a network image and type 0 a local file. previewImage stores the value in
        // the imageType extra.
        activity.previewImage(this.activity, 1, imagePath);
    }

    /**
     * 预览一张本地图片
     *
     * @param imagePath 本地图片绝对路径
     */
    @JavascriptInterface
    public void previewLocalImage(String imagePath) {
        LogUtil.log("Coder", "JYImage.previewLocalImage");
        activity.previewImage(this.activity, 0, imagePath);
    }

    /**
     * 上传一张自己的图片
     *
     * @param imagePath 本地图片绝对路径
     */
    @JavascriptInterface
    public void uploadImage(String imagePath, boolean isSecret) {
        LogUtil.log("Coder", "JYImage.uploadImage");
        // msgtype 6 is sent here, where JYVoice sends 1. Only imagePath reaches the upload;
        // isSecret is not passed on. ImageUploadCallback receives the outcome.
        activity.uploadVoiceFile(
                6,
                imagePath,
                new ImageUploadCallback(this));
    }
}
