package syvelio.mage.http.response;

import syvelio.mage.http.ResponseHandler;
import syvelio.mage.http.request.DownloadResult;

import org.json.JSONObject;

/**
 * An answer handler that checks the answer's text first ({@link #onPreHandle}) and hands it on to
 * {@link #onResponse} when the check lets it go on; the request's start and finish go to
 * onRequestStart/onRequestFinish, a lost connection or HTTP error to onNetworkError.
 * getRequest() is the request being answered.
 */
public abstract class CheckedResponseHandler extends ResponseHandler {

    private DownloadResult request;

    public DownloadResult getRequest() {
        return request;
    }

    public HandlerResult onPreHandle(DownloadResult downloadResult, String responseBodyString) {
        return new HandlerResult();
    }

    public void onResponse(DownloadResult downloadResult, String resultObjStr) {
    }

    public void onRequestFailed(int code, String msg) {
    }

    public void onRequestStart(syvelio.mage.network.result.DownloadResult result) {
    }

    public void onRequestFinish() {
    }

    /** An answer whose code is success, under the request's wider name. */
    public void onSuccess(syvelio.mage.network.result.DownloadResult result, String msg, JSONObject data) {
    }

    public void onNetworkError(String message) {
    }

    public void onParseError(String message) {
    }

    @Override
    public void onPrepare(DownloadResult request) {
        this.request = request;
    }

    @Override
    public void onStart(DownloadResult request) {
        this.request = request;
        if (request instanceof syvelio.mage.network.result.DownloadResult) {
            onRequestStart((syvelio.mage.network.result.DownloadResult) request);
        }
    }

    @Override
    public void onSuccess(DownloadResult request, String content) {
        this.request = request;
        if (onPreHandle(request, content).isContinueHandlerResult()) {
            onResponse(request, content);
        }
    }

    @Override
    public void onHttpError(DownloadResult request, int code, String message) {
        this.request = request;
        onNetworkError(message);
    }

    @Override
    public void onNetworkError() {
        onNetworkError("");
    }

    @Override
    public void onFinish() {
        onRequestFinish();
    }
}
