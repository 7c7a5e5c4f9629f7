package syvelio.mage.download;

import java.io.File;

import syvelio.mage.download.entity.DownloadResult;

/**
 * The callback of a file download: shouldConvert / onDataConversion see the finished download
 * (its url, HTTP status and saved path), onSuccess the saved file; onDownloadFailed the HTTP status
 * of a failed one (0 when no answer came). onProgress is for callbacks that show progress.
 */
public abstract class DownloadCallback extends syvelio.mage.net.DownloadCallback {

    public void onProgress(long size, long downloadSize, float speed, long time) {
    }

    public void onSuccess(File file) {
    }

    public boolean shouldConvert(DownloadResult result, String flag) {
        return true;
    }

    public void onDataConversion(DownloadResult result, String flag) {
    }

    public void onDownloadFailed(int code, String message) {
    }

    private static DownloadResult result(syvelio.mage.http.request.DownloadResult request, String content) {
        return new DownloadResult(request.getUrl(), request.getHttpCode(), content);
    }

    @Override
    public void onDownloadSuccess(File file) {
        onSuccess(file);
    }

    @Override
    public boolean shouldProcess(syvelio.mage.http.request.DownloadResult request, String content) {
        return super.shouldProcess(request, content) && shouldConvert(result(request, content), content);
    }

    @Override
    public void onSuccess(syvelio.mage.http.request.DownloadResult request, String content) {
        super.onSuccess(request, content);
        onDataConversion(result(request, content), content);
    }

    @Override
    public void onDownloadFailed(syvelio.mage.net.beans.DownloadResult result, String message) {
        onDownloadFailed(result.getHttpCode(), message);
    }

    @Override
    public void onNetworkError() {
        onDownloadFailed(0, "");
    }
}
