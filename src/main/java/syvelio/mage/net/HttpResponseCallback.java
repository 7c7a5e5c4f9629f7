package syvelio.mage.net;

import syvelio.mage.net.request.HttpRequest;

/** A {@link ResponseCallback} that checks and reads the answer of an {@link HttpRequest}. */
public abstract class HttpResponseCallback extends ResponseCallback {

    public boolean checkResponse(HttpRequest request, String response) {
        return true;
    }

    public void onSuccess(HttpRequest request, String response) {
    }

    @Override
    public boolean checkResponse(syvelio.mage.net.request.DownloadResult response, String responseText) {
        return !(response instanceof HttpRequest) || checkResponse((HttpRequest) response, responseText);
    }

    @Override
    public void onResponse(syvelio.mage.net.request.DownloadResult response, String responseText) {
        if (response instanceof HttpRequest) onSuccess((HttpRequest) response, responseText);
    }
}
