package com.cyvaza.framework.download;

import android.app.Activity;

import com.cyvaza.cmn.download.CmnDownloader;

/**
 * One file download of the download helper, done by the app's downloader; the setters its callers
 * chain return this type.
 */
public class DownloadRequest extends CmnDownloader {

    @Override
    public DownloadRequest setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public DownloadRequest setSaveDir(String saveDir) {
        super.setSaveDir(saveDir);
        return this;
    }

    @Override
    public DownloadRequest setFileName(String fileName) {
        super.setFileName(fileName);
        return this;
    }

    public DownloadRequest setDescription(String description) {
        return setTitle(description);
    }

    /** The download runs for this screen's context. */
    public DownloadRequest bind(Activity activity) {
        super.setContext(activity);
        return this;
    }

    public DownloadRequest setTag(String tag) {
        super.setTaskName(tag);
        return this;
    }

    @Override
    public DownloadRequest setTitle(String title) {
        super.setTitle(title);
        return this;
    }
}
