package syvelio.mage.token;

import syvelio.mage.net.request.DownloadResult;

/**
 * What refreshes one store's token: the refresh request, the reading of its answer, and whether a
 * refresh is running.
 */
public abstract class TokenPresenter {

    private volatile boolean refreshing;

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public abstract DownloadResult getRefreshRequest();

    public abstract MageTokenResultAfterSend parseResult(String serverResponse);
}
