package syvelio.mage.token;

/**
 * The outcome of a token refresh: success, a result code, and the new tokens with how long
 * (ms from now) each stays valid.
 */
public class MageTokenResultAfterSend {

    private boolean success;
    private int resultCode;
    private String token = "";
    private long tokenExpireMillis;
    private String longToken = "";
    private long longTokenExpireMillis;
    private String cookie = "";
    private long cookieExpireTime;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTokenExpire() {
        return tokenExpireMillis;
    }

    public long getExpireTime() {
        return tokenExpireMillis;
    }

    public void setTokenExpireMillis(long millis) {
        tokenExpireMillis = millis;
    }

    public String getLongToken() {
        return longToken;
    }

    public void setLongToken(String longToken) {
        this.longToken = longToken;
    }

    public long getLongTokenExpire() {
        return longTokenExpireMillis;
    }

    public void setLongTokenExpireMillis(long millis) {
        longTokenExpireMillis = millis;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie, long expireTime) {
        this.cookie = cookie;
        this.cookieExpireTime = expireTime;
    }

    public long getCookieExpireTime() {
        return cookieExpireTime;
    }
}
