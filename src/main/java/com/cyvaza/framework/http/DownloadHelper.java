package com.cyvaza.framework.http;

import android.content.Context;

/** Makes the chat group room's file uploads ({@link DownloadRequest}) for a screen. */
public class DownloadHelper {

    private static final DownloadHelper instance = new DownloadHelper();

    public static DownloadHelper getInstance() {
        return instance;
    }

    public DownloadRequest with(Context context) {
        DownloadRequest request = new DownloadRequest();
        request.bind(context);
        return request;
    }
}
