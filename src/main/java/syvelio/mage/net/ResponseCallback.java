package syvelio.mage.net;

import syvelio.mage.http.request.DownloadResult;

/**
 * A request callback whose subclasses check and read the answer under the names checkResponse
 * and onResponse.
 */
public abstract class ResponseCallback extends NetCallback {

    public boolean checkResponse(syvelio.mage.net.request.DownloadResult response, String responseText) {
        return true;
    }

    public void onResponse(syvelio.mage.net.request.DownloadResult response, String responseText) {
    }

    @Override
    public boolean shouldProcess(DownloadResult request, String content) {
        return !(request instanceof syvelio.mage.net.request.DownloadResult)
                || checkResponse((syvelio.mage.net.request.DownloadResult) request, content);
    }

    @Override
    public void onSuccess(DownloadResult request, String content) {
        if (request instanceof syvelio.mage.net.request.DownloadResult) {
            onResponse((syvelio.mage.net.request.DownloadResult) request, content);
        }
    }
}
