package com.cyvaza.libs.framework.request;

import com.cyvaza.libs.framework.request.builder.UploadRequestBuilder;

/**
 * Makes the web browser's file uploads: requests that post their params and files as
 * multipart/form-data.
 */
public class UploadHelper {

    public static UploadRequestBuilder newRequest() {
        return com.cyvaza.framework.request.DownloadHelper.newUpload();
    }
}
