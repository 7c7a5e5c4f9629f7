package syvelio.mage.net;

import syvelio.mage.net.download.DownloadResult;

/**
 * A request callback whose subclasses check the answer in checkResponse (or checkResult) and
 * read it in onSuccess (or onResult); an answer that is not checked goes on.
 */
public abstract class ResponseListener extends NetCallback {

    public boolean checkResponse(DownloadResult request, String response) {
        return checkResult(request, response);
    }

    public boolean checkResult(syvelio.mage.net.entity.DownloadResult request, String response) {
        return true;
    }

    public void onSuccess(DownloadResult request, String response) {
        onResult(request, response);
    }

    public void onResult(syvelio.mage.net.entity.DownloadResult request, String response) {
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
}
