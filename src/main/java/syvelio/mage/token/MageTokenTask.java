package syvelio.mage.token;

import syvelio.mage.net.request.DownloadResult;

/**
 * A token refresh: the app builds the refresh request and reads its answer; createRequest and
 * parseResult are the names the callers send and parse through.
 */
public abstract class MageTokenTask {

    /** The request that refreshes the token, or null when none can be made. */
    public abstract DownloadResult buildRefreshRequest();

    public abstract MageTokenResultAfterSend parseRefreshResult(String serverResponse);

    /** Called when the token can no longer be refreshed. */
    public void onTokenExpired() {
    }

    public DownloadResult createRequest() {
        return buildRefreshRequest();
    }

    public MageTokenResultAfterSend parseResult(String serverResponse) {
        return parseRefreshResult(serverResponse);
    }
}
