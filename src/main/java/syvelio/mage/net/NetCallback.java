package syvelio.mage.net;

import syvelio.mage.http.request.DownloadResult;

/**
 * What a request reports, on the main thread: onStart; then for an HTTP 2xx answer shouldProcess
 * and, when it agrees, onSuccess; for another HTTP status onError(status, body); when no answer
 * came onNetworkError; last onFinish.
 */
public abstract class NetCallback {

    /** Before the request is sent, on the sending thread: the last chance to change its params. */
    public void onPrepare(DownloadResult request) {
    }

    public void onStart(DownloadResult request) {
    }

    /** Whether the answer goes on to onSuccess; true unless a subclass checks it. */
    public boolean shouldProcess(DownloadResult request, String content) {
        return true;
    }

    public void onSuccess(DownloadResult request, String content) {
    }

    public void onError(int code, String message) {
    }

    /** An answer with an HTTP status other than 2xx; goes to onError(status, body) unless a subclass reads the request. */
    public void onHttpError(DownloadResult request, int code, String message) {
        onError(code, message);
    }

    public void onNetworkError() {
    }

    public void onFinish() {
    }
}
