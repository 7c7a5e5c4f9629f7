package syvelio.mage.net.response;

import syvelio.mage.net.callback.ParseResult;
import syvelio.mage.net.callback.StringResponseCallback;
import syvelio.mage.net.request.DownloadResult;

/**
 * A text answer's callback whose subclasses check the answer in checkResponse (passed unless they
 * say otherwise), hear every failure in onError(code, msg), and hear onRequestStart when the
 * request starts and onRequestEnd when it has ended, answered or not.
 */
public abstract class ResponseCallback extends StringResponseCallback {

    public HandleResult checkResponse(DownloadResult request, String responseString) {
        HandleResult handleResult = new HandleResult();
        handleResult.setSuccess(true);
        return handleResult;
    }

    @Override
    public ParseResult parseResponse(DownloadResult task, String result) {
        return checkResponse(task, result);
    }

    @Override
    public void handleError(int code, String msg) {
        onError(code, msg);
    }

    public void onRequestStart(DownloadResult request) {
    }

    public void onRequestEnd() {
    }

    @Override
    public void onStart(syvelio.mage.http.request.DownloadResult request) {
        super.onStart(request);
        if (request instanceof DownloadResult) {
            onRequestStart((DownloadResult) request);
        }
    }

    @Override
    public void onFinish() {
        onRequestEnd();
    }
}
