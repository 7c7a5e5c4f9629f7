package com.cyvaza.framework.request;

/**
 * Makes the web browser's requests ({@link DownloadRequest}), as {@link com.cyvaza.framework.net.DownloadHelper} does.
 */
public class DownloadHelper {

    /** A request to the app's own hosts, sent with the login token. */
    public static DownloadRequest newRequest() {
        return new DownloadRequest();
    }

    /** A request that posts its params and files as multipart/form-data. */
    public static DownloadRequest newUpload() {
        DownloadRequest request = newRequest();
        request.setMethod("UPLOAD");
        return request;
    }
}
