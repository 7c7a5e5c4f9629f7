package syvelio.mage.net.callback;

import syvelio.mage.net.NetCallback;
import syvelio.mage.net.result.DownloadResult;

/**
 * A request callback that checks each answer first: checkResponse says whether it passed, else the
 * kind of error. A passed answer goes to onResponse. A failed one goes to onError(error type, body)
 * unless interceptError takes it. No connection gives onError(ERROR_NETWORK, ...), an HTTP error
 * onError(ERROR_REQUEST, body). getRequest() is the request being answered.
 */
public abstract class ResponseHandler extends NetCallback {

    public static final int ERROR_NETWORK = -10001;
    public static final int ERROR_REQUEST = -10000;

    private DownloadResult request;

    public DownloadResult getRequest() {
        return request;
    }

    public ResponseCheckResult checkResponse(DownloadResult downloadResult, String result) {
        ResponseCheckResult check = new ResponseCheckResult();
        check.setPassed(true);
        return check;
    }

    /** Whether this handler takes a failed check itself; if not, onError hears it. */
    public boolean interceptError(DownloadResult downloadResult) {
        return false;
    }

    public abstract void onResponse(DownloadResult result, String response);

    @Override
    public void onStart(syvelio.mage.http.request.DownloadResult request) {
        if (request instanceof DownloadResult) this.request = (DownloadResult) request;
    }

    @Override
    public boolean shouldProcess(syvelio.mage.http.request.DownloadResult request, String content) {
        if (!(request instanceof DownloadResult)) return false;
        this.request = (DownloadResult) request;
        ResponseCheckResult check = checkResponse(this.request, content);
        if (check.isPassed()) return true;
        if (!interceptError(this.request)) onError(check.getErrorType(), content);
        return false;
    }

    @Override
    public void onSuccess(syvelio.mage.http.request.DownloadResult request, String content) {
        onResponse((DownloadResult) request, content);
    }

    @Override
    public void onHttpError(syvelio.mage.http.request.DownloadResult request, int code, String message) {
        onError(ERROR_REQUEST, message);
    }

    @Override
    public void onNetworkError() {
        onError(ERROR_NETWORK, "");
    }
}
