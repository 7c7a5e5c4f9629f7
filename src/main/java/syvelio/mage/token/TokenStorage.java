package syvelio.mage.token;

/** A place that keeps one token (and a cookie) with its expiry. */
public abstract class TokenStorage {

    /** The token, its key and expiry; never null. */
    public abstract TokenInfo getTokenInfo();

    /** Keeps token, valid for expireMillis from now. */
    public abstract void saveToken(String token, long expireMillis);

    public abstract void saveCookie(String cookie, long expireMillis);
}
