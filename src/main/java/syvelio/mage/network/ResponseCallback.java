package syvelio.mage.network;

import syvelio.mage.network.response.DownloadResult;

/**
 * {@link syvelio.mage.net.ResponseCallback} for callers that read the request under this
 * package's name (network.response): checkResponse and onResponse hear it under that name.
 */
public abstract class ResponseCallback extends syvelio.mage.net.ResponseCallback {

    public boolean checkResponse(DownloadResult response, String responseText) {
        return true;
    }

    public void onResponse(DownloadResult response, String responseText) {
    }

    @Override
    public boolean checkResponse(syvelio.mage.net.result.DownloadResult response, String responseText) {
        return checkResponse((DownloadResult) response, responseText);
    }

    @Override
    public void onResponse(syvelio.mage.net.result.DownloadResult response, String responseText) {
        onResponse((DownloadResult) response, responseText);
    }
}
