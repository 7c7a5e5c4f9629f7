package syvelio.mage.token;

/** A token as a request or the web view carries it: on or off, the parameter name, the value and when it expires (ms). */
public class TokenInfo {

    private boolean enabled;

    private String key;

    private String value;

    private long expireTime;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /** The token itself, the same as its value. */
    public String getToken() {
        return value;
    }
}
