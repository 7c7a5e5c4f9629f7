package syvelio.mage.token;

import syvelio.mage.net.request.DownloadResult;

/**
 * A token refresh, added with {@link TokenManager#addTokenTask}: the app builds the refresh request
 * and reads its answer. It refreshes the store its request names (setTokenStoreKey), else
 * {@link TokenManager#DEFAULT_STORE}, and only while enabled.
 */
public abstract class MageTokenTask extends TokenPresenter {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The request that refreshes the token, or null when none can be made. */
    public abstract DownloadResult buildRefreshRequest();

    public abstract MageTokenResultAfterSend parseRefreshResult(String serverResponse);

    /** Called when the token can no longer be refreshed. */
    public void onTokenExpired() {
    }

    public DownloadResult createRequest() {
        return buildRefreshRequest();
    }

    @Override
    public DownloadResult getRefreshRequest() {
        return buildRefreshRequest();
    }

    @Override
    public MageTokenResultAfterSend parseResult(String serverResponse) {
        return parseRefreshResult(serverResponse);
    }
}
