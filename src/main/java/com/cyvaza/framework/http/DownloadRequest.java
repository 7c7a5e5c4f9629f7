package com.cyvaza.framework.http;

import syvelio.mage.net.NetCallback;

/**
 * A file upload (multipart) of the chat group room: the framework's request under the name the
 * room uses; its callback, once set, hears the upload, which is sent then.
 */
public class DownloadRequest extends com.cyvaza.framework.net.DownloadRequest {

    DownloadRequest() {
        setMethod("UPLOAD");
    }

    @Override
    public DownloadRequest setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public DownloadRequest addFile(String key, java.io.File file) {
        super.addFile(key, file);
        return this;
    }

    @Override
    public DownloadRequest setCallback(NetCallback callback) {
        send(callback);
        return this;
    }
}
