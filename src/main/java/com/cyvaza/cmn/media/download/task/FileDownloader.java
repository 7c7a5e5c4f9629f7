package com.cyvaza.cmn.media.download.task;

import com.cyvaza.cmn.media.download.callback.DownloadCallback;
import com.cyvaza.libs.framework.util.JYN_FileMD5Util;

import java.io.File;

import syvelio.mage.download.FileDownloadTask;

/**
 * Downloads a url into storeDir/fileName through the app's request layer (which points the app's
 * hosts at the configured server), and reports to a {@link DownloadCallback}.
 */
public class FileDownloader {

    private final String storeDir;

    private final String fileName;

    public FileDownloader(String storeDir, String fileName) {
        this.storeDir = storeDir;
        this.fileName = fileName;
    }

    public void download(String url, final DownloadCallback callback) {
        FileDownloadTask.create("FileDownloader", storeDir, fileName).setUrl(url)
                .start(new syvelio.mage.download.DownloadCallback() {
                    @Override
                    public void onStart(syvelio.mage.http.request.DownloadResult request) {
                        callback.onStart();
                    }

                    @Override
                    public void onSuccess(File file) {
                        callback.onProgress(1f);
                        callback.onSuccess(file, fileName, JYN_FileMD5Util.fileToMD5(file));
                    }

                    @Override
                    public void onDownloadFailed(int code, String message) {
                        callback.onFailure(code == 0 ? "network error" : "HTTP " + code);
                    }

                    @Override
                    public void onFinish() {
                        callback.onFinish();
                    }
                });
    }
}
