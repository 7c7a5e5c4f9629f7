/*
 * Adds image handling to the web browser activity: picking from the gallery, taking a photo,
 * compressing, uploading and previewing, with chosen paths sent back to the page by calling its
 * onChooseImageEnd function through runJavascript. Two inner bridge classes expose
 * @JavascriptInterface methods to page scripts. Every JYImage method returns early unless
 * isDomainVerified() is true. Several bridge methods post a task to webView instead of acting
 * directly, so that work runs on the UI thread rather than the thread WebView uses for bridge
 * calls. Camera results come back through onActivityResult, matched by request code 0.
 */
package com.cyvaza.webbrowser;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;

import syvelio.framework.compress.ImageCompressor;
import syvelio.mage.intent.jump.ActivityJumper;
import syvelio.mage.log.Logger;

import com.cyvaza.framework.camera.CameraActivity;
import com.cyvaza.framework.upload.UploadTask;
import com.cyvaza.gallery.config.GalleryConfig;
import com.cyvaza.gallery.picker.GalleryPicker;
import com.cyvaza.webbrowser.preview.ImagePreview;

import java.io.File;

/**
 * Desc: JS能够调用到所有的关于图片的处理
 */
public class JY_JS_Image extends JY_JS_Game {

    /**
     * 上传图片
     */
    private void uploadFile(String path, boolean showProgress) {
        // The upload callback is bound to this activity, and the file is built straight from the
        // given path with no existence check here.
        UploadTask uploadTask = new UploadTask(new UploadCallback(this));
        uploadTask.upload(JY_JS_Image.this, new File(path));
    }

    /**
     * 调用相册
     */
    private void pickGalleryImage() {
        new GalleryPicker().pick(this, new ChooseCallback(JY_JS_Image.this));
    }

    /**
     * 处理图片的路径，有可能要压缩
     */
    final void handleImagePath(String path) {
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels, so even a very large photo can be measured cheaply.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A 1080x720 image passes the 1080 limit on both sides and its path goes straight to the
        // page, while a 1920x1080 image goes to ImageCompressor, whose CompressCallback receives
        // the original path.
        Logger.info("Coder", "Bitmap.width = " + options.outWidth);
        Logger.info("Coder", "Bitmap.height = " + options.outHeight);
        // 如果图片太大则进行图片压缩
        if (options.outWidth <= 1080 && options.outHeight <= 1080) {
            // 直接将图片返回给JS
            runJavascript("javascript:onChooseImageEnd('" + path + "')");
        } else {
            // 需要压缩
            ImageCompressor.with(JY_JS_Image.this).load(new File(path)).setListener(new CompressCallback(JY_JS_Image.this, path)).start();
        }
    }

    /**
     * 唤起图片选择器，不可选gif
     */
    public void pickImage() {
        // Limits selection to a single image and excludes the gif format; the result is delivered
        // to GalleryCallback.
        GalleryConfig.newInstance().setMaxCount(1).setExcludeFormats(new String[]{"gif"}).build().pick(this, new GalleryCallback(JY_JS_Image.this));
    }

    /**
     * 唤起图片选择器，不可选gif
     */
    public void pickImageAndUpload() {
        // Uses the same single-image, no-gif setup as pickImage but goes through pickWithCrop,
        // with the result delivered to GalleryCallbackWithCrop.
        GalleryConfig.newInstance().setMaxCount(1).setExcludeFormats(new String[]{"gif"}).build().pickWithCrop(this, new GalleryCallbackWithCrop(JY_JS_Image.this), true);
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // Request code 0 is the value onActivityResult checks to recognise the camera result.
        startActivityForResult(new Intent(this, CameraActivity.class), 0);
    }

    /**
     * 选择一张图片
     */
    public void pickImageFromGallery() {
        GalleryConfig.newInstance().setMaxCount(1).open(this, "", new PickCallback(this), false);
    }

    /**
     * 相机拍照返回后，将图片路径回传给JS
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 2002 is handled; cancelled captures and any other
        // results are ignored here.
        if (requestCode == 0 && resultCode == 2002) {
            String path = data.getStringExtra("picture_path");
            Logger.debug("path = " + path);
            // The path is placed inside single quotes in the script, so the page receives it as a
            // string argument to onChooseImageEnd.
            runJavascript("javascript:onChooseImageEnd('" + path + "')");
        }
    }

    /**
     * 图片操作Bridge类
     */
    public class JYImage {

        /**
         * 唤起图片选择器
         */
        @JavascriptInterface
        public void chooseImage() {
            Logger.info("JY_WebBrowser", "Js--> JYImage.chooseImage()");
            // 判断是否需要经过认证才能够调用
            if (!isDomainVerified()) {
                Logger.info("JY_WebBrowser", "Js--> 需要域名认证!");
                return;
            }
            // ChooseImageTask is posted so the picker starts on the UI thread.
            webView.post(new ChooseImageTask(this));
        }

        /**
         * 按指定来源选择图片
         */
        @JavascriptInterface
        public void chooseImageFrom(String from) {
            Logger.info("JY_WebBrowser", "Js--> JYImage.chooseImageFrom().from=" + from);
            // 判断是否需要经过认证才能够调用
            if (!isDomainVerified()) {
                Logger.info("JY_WebBrowser", "Js--> 需要域名认证!");
                return;
            }
            // The requested source string is passed unchanged to ChooseFromTask.
            webView.post(new ChooseFromTask(this, from));
        }

        /**
         * 通用的图片上传
         */
        @JavascriptInterface
        public void commonUploadImageWithSrc(String path, String params, boolean showProgress, String src) {
            Logger.info("JY_WebBrowser", "Js--> JYImage.commonUploadImageWithSrc(): path = " + path + " , showProgress = " + showProgress + " , src = " + src);
            // 判断是否需要经过认证才能够调用
            if (!isDomainVerified()) {
                Logger.info("JY_WebBrowser", "Js--> 需要域名认证!");
                return;
            }
            // The path comes before src in this call, which is the reverse of the order used by
            // uploadWithParams below.
            commonUpload(1, path, src, params, new CommonUploadCallback(this));
        }

        /**
         * 预览本地图片
         *
         * @param path 本地图片的路径
         *             <p>
         *             {@link ImagePreview}
         */
        @JavascriptInterface
        public void previewLocalImage(String path) {
            Logger.info("JY_WebBrowser", "Js--> JYImage.previewLocalImage(): path = " + path);
            // 判断是否需要经过认证才能够调用
            if (!isDomainVerified()) {
                Logger.info("JY_WebBrowser", "Js--> 需要域名认证!");
                return;
            }
            // ImagePreview receives a "path" extra here, while previewNetworkImage sends a "url"
            // extra instead.
            ActivityJumper.to(ImagePreview.class).putString("path", path).go(JY_JS_Image.this);
        }

        /**
         * 预览网络图片
         *
         * @param url 网络图片的URL地址
         *            <p>
         *            {@link ImagePreview}
         */
        @JavascriptInterface
        public void previewNetworkImage(String url) {
            Logger.info("JY_WebBrowser", "Js--> JYImage.previewNetworkImage(): url = " + url);
            // 判断是否需要经过认证才能够调用
            if (!isDomainVerified()) {
                Logger.info("JY_WebBrowser", "Js--> 需要域名认证!");
                return;
            }
            ActivityJumper.to(ImagePreview.class).putString("url", url).go(JY_JS_Image.this);
        }

        /**
         * 上传本地图片
         *
         * @param path         本地图片的路径
         * @param showProgress 是否显示进度
         */
        @JavascriptInterface
        public void uploadImage(String path, boolean showProgress) {
            Logger.info("JY_WebBrowser", "Js--> JYImage.uploadImage(): path = " + path + " , showProgress = " + showProgress);
            // 判断是否需要经过认证才能够调用
            if (!isDomainVerified()) {
                Logger.info("JY_WebBrowser", "Js--> 需要域名认证!");
                return;
            }
            // Delegates with an empty src, so the domain check runs a second time inside
            // uploadImageWithSrc.
            uploadImageWithSrc(path, showProgress, "");
        }

        /**
         * 上传本地图片作为生活照
         *
         * @param path         本地图片的路径
         * @param showProgress 是否显示进度
         */
        @JavascriptInterface
        public void uploadImageAsLifePhoto(String path, boolean showProgress) {
            Logger.info("JY_WebBrowser", "Js--> JYImage.uploadImage(): path = " + path + " , showProgress = " + showProgress);
            // 判断是否需要经过认证才能够调用
            if (!isDomainVerified()) {
                Logger.info("JY_WebBrowser", "Js--> 需要域名认证!");
                return;
            }
            // Path and progress flag are captured in UploadLifePhotoTask and used later on the UI
            // thread.
            webView.post(new UploadLifePhotoTask(this, path, showProgress));
        }

        /**
         * 上传本地图片
         *
         * @param path 本地图片的路径
         */
        @JavascriptInterface
        public void uploadImageWithSrc(String path, boolean showProgress, String src) {
            Logger.info("JY_WebBrowser", "Js--> JYImage.uploadImageWithSrc(): path = " + path + " , showProgress = " + showProgress + " , src = " + src);
            // 判断是否需要经过认证才能够调用
            if (!isDomainVerified()) {
                Logger.info("JY_WebBrowser", "Js--> 需要域名认证!");
                return;
            }
            // src is passed before path here, and the result reaches the page through
            // UploadWithSrcCallback.
            uploadWithParams(6, src, path, new UploadWithSrcCallback(this));
        }
    }

    /**
     * 头像上传Bridge类
     */
    public class AvatarUploader {

        /**
         * 检查头像
         */
        @JavascriptInterface
        public void checkAvatar() {
            // Both avatar actions post their work to the UI thread through webView.
            webView.post(new AvatarCheckTask(this));
        }

        /**
         * 上传头像
         */
        @JavascriptInterface
        public void uploadAvatar() {
            webView.post(new AvatarUploadTask(this));
        }
    }
}
