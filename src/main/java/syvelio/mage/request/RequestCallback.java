package syvelio.mage.request;

import syvelio.mage.net.NetCallback;
import syvelio.mage.request.entity.DownloadResult;

/**
 * A request's callback in the older names: checkResponse decides whether an answer goes on to
 * onSuccess; an answer with an HTTP error status reaches onError with -10000 (its status in
 * getHttpCode), no answer at all with -10001.
 */
public abstract class RequestCallback extends NetCallback {

    public static final int ERROR_HTTP = -10000;
    public static final int ERROR_NETWORK = -10001;

    private int httpCode;

    public boolean checkResponse(DownloadResult request, String result) {
        return true;
    }

    public void onSuccess(DownloadResult request, String result) {
    }

    public void onTimeout() {
    }

    public int getHttpCode() {
        return httpCode;
    }

    @Override
    public boolean shouldProcess(syvelio.mage.http.request.DownloadResult request, String content) {
        return !(request instanceof DownloadResult) || checkResponse((DownloadResult) request, content);
    }

    @Override
    public void onSuccess(syvelio.mage.http.request.DownloadResult request, String content) {
        if (request instanceof DownloadResult) {
            onSuccess((DownloadResult) request, content);
        }
    }

    @Override
    public void onHttpError(syvelio.mage.http.request.DownloadResult request, int code, String message) {
        httpCode = code;
        onError(ERROR_HTTP, message);
    }

    @Override
    public void onNetworkError() {
        onError(ERROR_NETWORK, "");
    }
}
