package syvelio.mage.download;

import java.io.File;

import syvelio.mage.download.entity.DownloadResult;

/**
 * Outcome of one file download, called on the main thread: onSuccess or onFailure, then
 * onComplete. interceptFailure may take a failure over; when it returns true onFailure is skipped.
 */
public abstract class DownloadListener {

    public void onSuccess(File file) {
    }

    public abstract void onFailure(DownloadResult downloadResult, String message);

    public abstract boolean interceptFailure(DownloadResult downloadResult, String message);

    public void onComplete() {
    }
}
