package syvelio.mage.token;

/** How a request carries its token: whether it needs one, under which parameter name, and the token. */
public class TokenParam {

    private boolean needToken;

    private String tokenKey;

    private String token;

    public boolean isNeedToken() {
        return needToken;
    }

    public void setNeedToken(boolean needToken) {
        this.needToken = needToken;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
