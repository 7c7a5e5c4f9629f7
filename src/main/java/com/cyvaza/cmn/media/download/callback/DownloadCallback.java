package com.cyvaza.cmn.media.download.callback;

import java.io.File;

/**
 * What a {@link com.cyvaza.cmn.media.download.task.FileDownloader} download reports, on the main
 * thread: onStart, onProgress (0..1) while the file comes in, then onSuccess with the saved file,
 * its id (the name it was saved under) and its MD5, or onFailure (also heard as onError) with the
 * reason, and last onFinish. onCancel is heard when the download is cancelled.
 */
public abstract class DownloadCallback {

    public void onStart() {
    }

    public void onProgress(float progress) {
    }

    public void onSuccess(File file, String id, String md5) {
    }

    public void onFailure(String errorMessage) {
        onError(errorMessage);
    }

    public void onError(String errorMessage) {
    }

    public void onCancel() {
    }

    public void onFinish() {
    }
}
