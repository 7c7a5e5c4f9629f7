package com.cyvaza.framework.download;

import android.content.Context;

/**
 * Starts file downloads for a context.
 */
public class DownloadHelper {

    private static final DownloadHelper instance = new DownloadHelper();

    public static DownloadHelper getInstance() {
        return instance;
    }

    public static DownloadRequest create() {
        return new DownloadRequest();
    }

    public DownloadRequest newRequest(Context context) {
        return with(context);
    }

    public DownloadRequest withContext(Context context) {
        return with(context);
    }

    public DownloadRequest with(Context context) {
        DownloadRequest request = new DownloadRequest();
        request.setContext(context);
        return request;
    }
}
