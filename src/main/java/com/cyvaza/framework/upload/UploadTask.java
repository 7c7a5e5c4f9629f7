package com.cyvaza.framework.upload;

import android.app.Activity;

import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.libs.framework.constants.ApiUrls;

import syvelio.mage.http.UploadCallback;

import java.io.File;

/**
 * 上传一张图片（通用上传，srctype image），服务器的回答交给回调
 */
public class UploadTask {

    private final UploadCallback callback;

    public UploadTask(UploadCallback callback) {
        this.callback = callback;
    }

    public void upload(Activity activity, File file) {
        DownloadHelper.newUpload()
                .bind(activity)
                .setRequestDesc("上传图片")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Upload/common?")
                .addParam("srctype", "image")
                .addParam("token", AccountUtils.getToken())
                .addFile("stream", file)
                .send(callback);
    }
}
