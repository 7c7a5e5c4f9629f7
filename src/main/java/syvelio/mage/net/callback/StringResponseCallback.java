package syvelio.mage.net.callback;

import syvelio.mage.net.NetCallback;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.network.request.BaseRequest;

/**
 * A request callback that reads the answer as text in steps: prepareRequest just before the request
 * is sent, parseResponse to check an answer, handleResponse for one that passed, and
 * handleError(code, text) for one that did not (with its ParseResult's code), for no connection
 * ({@link ResponseHandler#ERROR_NETWORK}) and for an HTTP error ({@link ResponseHandler#ERROR_REQUEST}).
 * getRequest() is the request being answered.
 */
public abstract class StringResponseCallback extends NetCallback {

    private DownloadResult request;

    public DownloadResult getRequest() {
        return request;
    }

    public void prepareRequest(DownloadResult task) {
    }

    public ParseResult parseResponse(DownloadResult task, String result) {
        ParseResult parseResult = new ParseResult();
        parseResult.setSuccess(true);
        return parseResult;
    }

    public abstract void handleResponse(DownloadResult task, String result);

    /** The answer with its request under the wider name that some callbacks override; by default the next. */
    public void handleResponse(syvelio.mage.net.result.DownloadResult task, String result) {
        handleResponse((syvelio.mage.net.download.DownloadResult) task, result);
    }

    /** The answer under the download package's wider name (the music download's); by default the first above. */
    public void handleResponse(syvelio.mage.net.download.DownloadResult task, String result) {
        handleResponse((DownloadResult) task, result);
    }

    public abstract void handleError(int code, String msg);

    public void onStart(BaseRequest baseRequest) {
    }

    @Override
    public void onPrepare(syvelio.mage.http.request.DownloadResult request) {
        if (request instanceof DownloadResult) {
            this.request = (DownloadResult) request;
            prepareRequest(this.request);
        }
    }

    @Override
    public void onStart(syvelio.mage.http.request.DownloadResult request) {
        onStart((BaseRequest) request);
    }

    @Override
    public boolean shouldProcess(syvelio.mage.http.request.DownloadResult request, String content) {
        if (!(request instanceof DownloadResult)) return false;
        this.request = (DownloadResult) request;
        ParseResult parseResult = parseResponse(this.request, content);
        if (parseResult.isSuccess()) return true;
        handleError(parseResult.getCode(), content);
        return false;
    }

    @Override
    public void onSuccess(syvelio.mage.http.request.DownloadResult request, String content) {
        handleResponse((syvelio.mage.net.result.DownloadResult) request, content);
    }

    @Override
    public void onHttpError(syvelio.mage.http.request.DownloadResult request, int code, String message) {
        handleError(ResponseHandler.ERROR_REQUEST, message);
    }

    @Override
    public void onNetworkError() {
        handleError(ResponseHandler.ERROR_NETWORK, "");
    }
}
