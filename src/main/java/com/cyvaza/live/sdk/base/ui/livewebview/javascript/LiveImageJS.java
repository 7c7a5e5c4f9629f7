/*
 * A JavaScript bridge object that lets allowed pages choose local images and upload them. Each
 * entry point first checks the current page host against the shared allow list, and returns
 * quietly if the check fails. `chooseImage` asks for camera and storage permissions before opening
 * the picker from `JS_Common`, and the chosen path reaches the page through `onChooseImageEnd`.
 * The two upload methods send a file through `uploadMediaFile` and report back through
 * `onImageCommonUploaded` or `onImageUploaded`, or report error 1002.
 */
package com.cyvaza.live.sdk.base.ui.livewebview.javascript;

import android.Manifest;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.mage.log.Logger;
import syvelio.mage.net.UploadCallback;
import syvelio.mage.net.response.UploadResult;
import syvelio.mage.utils.JsonUtils;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;
import com.cyvaza.live.sdk.base.ui.http.JsonCallback;
import com.cyvaza.live.sdk.base.ui.livewebview.LiveWebBrowser;
import com.cyvaza.live.sdk.base.ui.livewebview.javascript.error.LiveJavaScriptError;

import org.json.JSONObject;

/**
 * 图片选择器，JS对象
 */
public class LiveImageJS extends JS_Common {

    /**
     * 构造器
     */
    public LiveImageJS(LiveWebBrowser activity, WebView webView) {
        super(activity, webView);
        // Adds the upload host to the shared allow list. Each new instance adds it again, so the
        // list can hold the same entry more than once; the match in `isAuthSuccess` is not
        // affected by this.
        if (LiveWebBrowser.getUrlList() != null) {
            LiveWebBrowser.getUrlList().add("apph5.example");
        }
    }

    /**
     * Js发起选择本地图片(相机or相册)
     */
    @JavascriptInterface
    public void chooseImage() {

        Logger.debug(JS_Common.TAG, "Js--> JYImage.chooseImage()");

        // The host check runs before anything touches the UI, so pages on hosts outside the list
        // get no picker.
        if (!isHostValid()) {
            Logger.debug(JS_Common.TAG, "Js--> 需要域名认证!");
            return;
        }

        // 切换到主线程执行
        webView.post(new Runnable() {
            @Override
            public void run() {

                // Camera and both storage permissions are needed: the camera writes to external
                // storage and the gallery path is read as a file.
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };

                PermissionRequest permissionRequest = new PermissionRequest(permissions) {
                    @Override
                    public void allPermissionGranted() {
                        // 打开图片来源选择
                        chooseLocalImage();
                    }

                    @Override
                    public void onPermissionDenied(String[] permissions) {
                        Toast.makeText(activity, "请打开相机权限", Toast.LENGTH_SHORT).show();
                    }
                };
                activity.requestPermission(permissionRequest);
            }
        });
    }

    @JavascriptInterface
    public void commonUploadImageWithSrc(String action, final String path, final boolean showProgress, final String src) {

        Logger.debug(JS_Common.TAG, "Js--> JYImage.commonUploadImageWithSrc():" + " path = " + path + " , showProgress = " + showProgress + " , src = " + src);

        if (!isHostValid()) {
            Logger.debug(JS_Common.TAG, "Js--> 需要域名认证!");
            return;
        }

        uploadMediaFile(action, src, path, new UploadCallback() {
            @Override
            public boolean beforeDoConversion(UploadResult result, String responseString) {
                // Returning true lets the raw response reach `dataConversion` without further
                // parsing.
                return true;
            }

            @Override
            public void dataConversion(UploadResult result, String responseString) {
                // The progress dialog is only dismissed when the new upload API is in use, both on
                // success and on error.
                if (LiveSdkManager.getInstance().isNewUploadApi())
                    activity.dismissProgressDialog();

                // The raw server response is escaped and handed to the page unchanged.
                callJavaScript("javascript:onImageCommonUploaded('" + escapeJs(responseString) + "')");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

                if (LiveSdkManager.getInstance().isNewUploadApi())
                    activity.dismissProgressDialog();

                Logger.debug(JS_Common.TAG, "Js--> JYImage.commonUploadImageWithSrc.uploadFail()");
                // Upload failures are reported to the page as JS SDK error code 1002.
                LiveJavaScriptError.reportJsSdkError(webView, 1002);
            }
        });
    }

    /**
     * Js发起预览本地图片
     */
    @JavascriptInterface
    public void previewLocalImage(String path) {

        Logger.debug(JS_Common.TAG, "Js--> JYImage.previewLocalImage():" + " path = " + path);

        if (!isHostValid()) {
            Logger.debug(JS_Common.TAG, "Js--> 需要域名认证!");
            return;
        }
    }

    /**
     * Js发起预览网络大图
     */
    @JavascriptInterface
    public void previewNetworkImage(String url) {

        Logger.debug(JS_Common.TAG, "Js--> JYImage.previewNetworkImage():" + " url = " + url);

        if (!isHostValid()) {
            Logger.debug(JS_Common.TAG, "Js--> 需要域名认证!");
            return;
        }
    }

    /**
     * Js发起本地图片上传
     */
    @JavascriptInterface
    public void uploadImage(String path, boolean uploadProgress) {

        Logger.debug(JS_Common.TAG, "Js--> JYImage.uploadImage():" + " path = " + path + " , showProgress = " + uploadProgress);

        if (!isHostValid()) {
            Logger.debug(JS_Common.TAG, "Js--> 需要域名认证!");
            return;
        }

        // Delegates with an empty `src`, so the host check runs a second time in
        // `uploadImageWithSrc`.
        uploadImageWithSrc(path, uploadProgress, "");
    }

    /**
     * Js发起本地图片上传，带参数src
     */
    @JavascriptInterface
    public void uploadImageWithSrc(final String path, final boolean showProgress, final String src) {
        Logger.debug(JS_Common.TAG, "Js--> JYImage.uploadImageWithSrc():" + " path = " + path + " , showProgress = " + showProgress + " , src = " + src);

        if (!isHostValid()) {
            Logger.debug(JS_Common.TAG, "Js--> 需要域名认证!");
            return;
        }

        // Unlike `commonUploadImageWithSrc`, this sends to a fixed endpoint, and the response is
        // parsed as JSON.
        uploadMediaFile("http://apph5.example/setup/uploadImg?", src, path, new JsonCallback() {

            @Override
            public void conversion(HttpRequest request, JSONObject jsonObject) {
                // Only the `url` field of the response is passed to `onImageUploaded`.
                String imgUrl = JsonUtils.getString("url", jsonObject);
                Logger.debug(TAG, "Js--> JYImage.uploadImageWithSrc.uploadSuccess():" + " imgUrl = " + imgUrl);
                callJavaScript("javascript:onImageUploaded('" + escapeJs(imgUrl) + "')");
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.debug(TAG, "Js--> JYImage.uploadImageWithSrc.uploadFail()");
                LiveJavaScriptError.reportJsSdkError(webView, 1002);
            }
        });
    }
}
