package com.cyvaza.libs.framework.request.builder;

import android.app.Activity;

import java.io.File;

/**
 * An upload request as the web browser's file upload puts it together
 * ({@link com.cyvaza.framework.request.DownloadRequest} is one; {@link com.cyvaza.libs.framework.request.UploadHelper} makes it).
 */
public interface UploadRequestBuilder {

    UploadRequestBuilder bind(Activity activity);

    UploadRequestBuilder setRequestDesc(String desc);

    UploadRequestBuilder setUrl(String url);

    UploadRequestBuilder addParam(String key, String value);

    UploadRequestBuilder addFile(String key, File file);

    syvelio.mage.http.request.DownloadResult send(syvelio.mage.net.NetCallback callback);
}
