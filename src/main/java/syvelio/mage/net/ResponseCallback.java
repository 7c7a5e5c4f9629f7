package syvelio.mage.net;

import syvelio.mage.http.request.DownloadResult;

/**
 * A request callback whose subclasses check and read the answer under the names checkResponse,
 * onSuccess and onResponse, for the request under either of its names (net.result and
 * net.request); an HTTP error goes to onError(request, body) first, which returns true when it
 * dealt with it, else to onFailure(status, body).
 */
public abstract class ResponseCallback extends NetCallback {

    public boolean checkResponse(syvelio.mage.net.result.DownloadResult response, String responseText) {
        return !(response instanceof syvelio.mage.net.request.DownloadResult)
                || checkResponse((syvelio.mage.net.request.DownloadResult) response, responseText);
    }

    public boolean checkResponse(syvelio.mage.net.request.DownloadResult response, String responseText) {
        return true;
    }

    public void onSuccess(syvelio.mage.net.result.DownloadResult response, String responseText) {
        onResponse(response, responseText);
    }

    public void onResponse(syvelio.mage.net.result.DownloadResult response, String responseText) {
        if (response instanceof syvelio.mage.net.request.DownloadResult) {
            onResponse((syvelio.mage.net.request.DownloadResult) response, responseText);
        }
    }

    public void onResponse(syvelio.mage.net.request.DownloadResult response, String responseText) {
    }

    /** An HTTP error of the request; true when handled here. */
    public boolean onError(syvelio.mage.net.result.DownloadResult response, String responseText) {
        return false;
    }

    public void onFailure(int code, String message) {
    }

    @Override
    public void onError(int code, String message) {
        onFailure(code, message);
    }

    @Override
    public boolean shouldProcess(DownloadResult request, String content) {
        return !(request instanceof syvelio.mage.net.result.DownloadResult)
                || checkResponse((syvelio.mage.net.result.DownloadResult) request, content);
    }

    @Override
    public void onSuccess(DownloadResult request, String content) {
        if (request instanceof syvelio.mage.net.result.DownloadResult) {
            onSuccess((syvelio.mage.net.result.DownloadResult) request, content);
        }
    }

    @Override
    public void onHttpError(DownloadResult request, int code, String message) {
        if (!(request instanceof syvelio.mage.net.result.DownloadResult)
                || !onError((syvelio.mage.net.result.DownloadResult) request, message)) {
            onError(code, message);
        }
    }
}
