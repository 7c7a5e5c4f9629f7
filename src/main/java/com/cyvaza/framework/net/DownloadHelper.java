package com.cyvaza.framework.net;

/**
 * Makes the framework's requests and file downloads.
 */
public class DownloadHelper {

    /** A request to the app's own hosts, sent with the login token. */
    public static DownloadRequest create() {
        return new DownloadRequest();
    }

    /** create, under the name the baihe chat's upload calls. */
    public static DownloadRequest createRequest() {
        return create();
    }

    public static DownloadRequest newRequest() {
        return create();
    }

    public static DownloadRequest createInternalRequest() {
        return create();
    }

    /** A request to a host outside the app (a statistics link): a GET, without the login token. */
    public static DownloadRequest createExternalRequest() {
        DownloadRequest request = new DownloadRequest();
        request.setGet();
        request.setSkipToken(true);
        return request;
    }

    /** A request that posts its params and files as multipart/form-data. */
    public static DownloadRequest newUpload() {
        DownloadRequest request = create();
        request.setMethod("UPLOAD");
        return request;
    }

    public static FileDownload createDownload() {
        return new FileDownload();
    }
}
