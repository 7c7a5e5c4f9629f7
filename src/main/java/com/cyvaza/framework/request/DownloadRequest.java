package com.cyvaza.framework.request;

import android.app.Activity;

import com.cyvaza.libs.framework.request.builder.UploadRequestBuilder;

import java.io.File;

/**
 * The framework's request ({@link com.cyvaza.framework.net.DownloadRequest}) under the package the web
 * browser's file upload imports it from; its builder calls keep this type.
 */
public class DownloadRequest extends com.cyvaza.framework.net.DownloadRequest implements UploadRequestBuilder {

    @Override
    public DownloadRequest bind(Activity activity) {
        super.bind(activity);
        return this;
    }

    @Override
    public DownloadRequest setRequestDesc(String desc) {
        super.setRequestDesc(desc);
        return this;
    }

    @Override
    public DownloadRequest setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public DownloadRequest addParam(String key, String value) {
        super.addParam(key, value);
        return this;
    }

    @Override
    public DownloadRequest addFile(String key, File file) {
        super.addFile(key, file);
        return this;
    }
}
