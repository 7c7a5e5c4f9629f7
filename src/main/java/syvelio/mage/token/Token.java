package syvelio.mage.token;

/**
 * A token value with the time (ms since the epoch) at which it stops being valid.
 */
public class Token {

    private final String value;
    private final long expireAt;

    public Token(String value, long expireAt) {
        this.value = value == null ? "" : value;
        this.expireAt = expireAt;
    }

    /** The token text, or "" once it has expired. */
    public String getValue() {
        return System.currentTimeMillis() < expireAt ? value : "";
    }

    public String a() {
        return getValue();
    }
}
