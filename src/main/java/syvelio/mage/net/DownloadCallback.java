package syvelio.mage.net;

import java.io.File;

import syvelio.mage.http.request.DownloadResult;

/**
 * The callback of a DOWNLOAD request: onDownloaded (also heard as onDownloadSuccess) gets the saved
 * file; interceptResponse may keep the answer from onResponse; onDownloadFailed /
 * onDownloadResult hear an HTTP error (onDownloadResult true when it dealt with it).
 */
public abstract class DownloadCallback extends ResponseCallback {

    /** A string answer of a request, as the app-wide callback of {@link DownloadManager} hears it. */
    public void onStringResponse(syvelio.mage.net.task.DownloadResult<?> result,
                                 com.lzy.okgo.model.Response<String> response) {
    }

    /** A file answer of a request, as the app-wide callback of {@link DownloadManager} hears it. */
    public void onFileResponse(syvelio.mage.net.task.DownloadResult<?> result,
                               com.lzy.okgo.model.Response<File> response) {
    }

    public void onDownloaded(File file) {
        onDownloadSuccess(file);
    }

    public void onDownloadSuccess(File file) {
    }

    public boolean interceptResponse(syvelio.mage.net.result.DownloadResult result, String response) {
        return false;
    }

    public void onDownloadFailed(syvelio.mage.net.beans.DownloadResult result, String message) {
    }

    public boolean onDownloadResult(syvelio.mage.net.beans.DownloadResult result, String message) {
        return false;
    }

    @Override
    public boolean shouldProcess(DownloadResult request, String content) {
        return !(request instanceof syvelio.mage.net.result.DownloadResult
                && interceptResponse((syvelio.mage.net.result.DownloadResult) request, content))
                && super.shouldProcess(request, content);
    }

    @Override
    public boolean onError(syvelio.mage.net.result.DownloadResult result, String message) {
        if (onDownloadResult(result, message)) return true;
        onDownloadFailed(result, message);
        return false;
    }
}
