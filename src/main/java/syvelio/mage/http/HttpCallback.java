package syvelio.mage.http;

import syvelio.mage.http.request.DownloadResult;
import syvelio.mage.http.request.HttpRequest;
import syvelio.mage.net.NetCallback;

/**
 * A request callback under the names some callers use: shouldHandleResponse and onSuccess get the
 * request as an {@link HttpRequest}; the rest is {@link NetCallback}.
 */
public abstract class HttpCallback extends NetCallback {

    public boolean shouldHandleResponse(HttpRequest http, String result) {
        return true;
    }

    public void onSuccess(HttpRequest http, String result) {
    }

    /** The answer under the name other callers override. */
    public void onResponse(syvelio.mage.http.entity.DownloadResult request, String result) {
    }

    /** True keeps the answer from onSuccess and onResponse. */
    public boolean shouldIntercept(syvelio.mage.http.entity.DownloadResult request, String result) {
        return false;
    }

    @Override
    public boolean shouldProcess(DownloadResult request, String content) {
        return !(request instanceof syvelio.mage.http.entity.DownloadResult
                && shouldIntercept((syvelio.mage.http.entity.DownloadResult) request, content))
                && shouldHandleResponse(request, content);
    }

    @Override
    public void onSuccess(DownloadResult request, String content) {
        onSuccess((HttpRequest) request, content);
        if (request instanceof syvelio.mage.http.entity.DownloadResult) {
            onResponse((syvelio.mage.http.entity.DownloadResult) request, content);
        }
    }
}
