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

    public DownloadRequest url(String url) {
        return setUrl(url);
    }

    public DownloadRequest title(String title) {
        return setTitle(title);
    }

    public DownloadRequest savePath(String saveDir) {
        return setSaveDir(saveDir);
    }

    public DownloadRequest saveDir(String saveDir) {
        return setSaveDir(saveDir);
    }

    public DownloadRequest dir(String saveDir) {
        return setSaveDir(saveDir);
    }

    public DownloadRequest setDirectory(String saveDir) {
        return setSaveDir(saveDir);
    }

    public DownloadRequest fileName(String fileName) {
        return setFileName(fileName);
    }

    public DownloadRequest setFilename(String fileName) {
        return setFileName(fileName);
    }

    public DownloadRequest tag(String tag) {
        return setTag(tag);
    }

    /** Starts the download, the listener hearing it. */
    public void setListener(syvelio.mage.download.DownloadListener listener) {
        start(listener);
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
