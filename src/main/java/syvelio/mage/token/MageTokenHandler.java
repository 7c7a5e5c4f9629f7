package syvelio.mage.token;

import syvelio.mage.net.request.DownloadResult;

/**
 * A token listener, registered by name with {@link TokenManager#addTokenListener}: before a request
 * goes out it says whether and how the request carries a token (null: not its request), and after
 * a refresh it puts the new token into the request.
 */
public abstract class MageTokenHandler {

    private final String name;

    public MageTokenHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract TokenParam getTokenParam(DownloadResult request);

    /** Puts newToken under key into the request; false when this handler changed nothing. */
    public abstract boolean replaceToken(DownloadResult request, String key, String newToken);
}
