package syvelio.mage.token;

import android.content.Context;
import android.content.SharedPreferences;

import syvelio.mage.MageContext;

/**
 * One named pair of tokens (short and long) with their expiry, kept on disk. The short names e(),
 * b() and h() are isLoggedIn(), getToken() and clear().
 */
public class TokenStore extends TokenStorage {

    private final String name;

    TokenStore(String name) {
        this.name = name;
    }

    /** The keeper of all token stores, which gives a store by name. */
    public static TokenManager getInstance() {
        return TokenManager.getInstance();
    }

    private SharedPreferences prefs() {
        return MageContext.getInstance().getContext().getSharedPreferences("token_store_" + name, Context.MODE_PRIVATE);
    }

    private Token read(String key) {
        SharedPreferences prefs = prefs();
        return new Token(prefs.getString(key, ""), prefs.getLong(key + "_expire_at", 0L));
    }

    private void write(String key, String value, long expireMillis) {
        prefs().edit().putString(key, value)
                .putLong(key + "_expire_at", System.currentTimeMillis() + expireMillis).apply();
    }

    public Token getToken() {
        return read("token");
    }

    /** Stores the token, valid for expireMillis from now. */
    public void setToken(String token, long expireMillis) {
        write("token", token, expireMillis);
    }

    public Token getLongToken() {
        return read("long_token");
    }

    public void setLongToken(String token, long expireMillis) {
        write("long_token", token, expireMillis);
    }

    public void clear() {
        prefs().edit().clear().apply();
    }

    /** Whether a user is logged in here: the token or the long token that renews it is still valid. */
    public boolean isLoggedIn() {
        return !getToken().getValue().isEmpty() || !getLongToken().getValue().isEmpty();
    }

    public boolean e() {
        return isLoggedIn();
    }

    public Token b() {
        return getToken();
    }

    public void h() {
        clear();
    }

    @Override
    public TokenInfo getTokenInfo() {
        SharedPreferences prefs = prefs();
        TokenInfo info = new TokenInfo();
        info.setKey("token");
        info.setValue(prefs.getString("token", ""));
        info.setExpireTime(prefs.getLong("token_expire_at", 0L));
        info.setEnabled(!info.getValue().isEmpty());
        return info;
    }

    @Override
    public void saveToken(String token, long expireMillis) {
        setToken(token, expireMillis);
    }

    @Override
    public void saveCookie(String cookie, long expireMillis) {
        write("cookie", cookie, expireMillis);
    }
}
