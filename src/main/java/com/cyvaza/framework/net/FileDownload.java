package com.cyvaza.framework.net;

import android.content.Context;

import com.cyvaza.cmn.download.CmnDownloader;

/**
 * A file download of the framework's callers (save folder, file name and a tag), done by the
 * app's downloader.
 */
public class FileDownload extends CmnDownloader {

    @Override
    public FileDownload setContext(Context context) {
        super.setContext(context);
        return this;
    }

    @Override
    public FileDownload setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    public FileDownload setSavePath(String savePath) {
        super.setSaveDir(savePath);
        return this;
    }

    @Override
    public FileDownload setFileName(String fileName) {
        super.setFileName(fileName);
        return this;
    }

    public FileDownload setTag(String tag) {
        super.setTaskName(tag);
        return this;
    }
}
