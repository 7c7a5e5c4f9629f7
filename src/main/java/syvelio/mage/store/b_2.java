package syvelio.mage.store;

/**
 * The key-value cache ({@link KeyValueStore}) under its short name: a() gives it, a(key, flag)
 * keeps a flag, d(space, key) reads a text of a space and e(space, key) a number, a(space, key, value)
 * keeps one.
 */
public class b_2 extends KeyValueStore {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public b_2 a(String key, boolean value) {
        putBoolean(key, value);
        return this;
    }

    /** A number, or the default. */
    public int b(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public b_2 a(String key, int value) {
        putInt(key, value);
        return this;
    }

    public String d(String space, String key) {
        return getString(space, key);
    }

    /** A number of a space. */
    public int e(String space, String key) {
        return getInt(space, key);
    }

    /** Keeps a text, or a number, in a space. */
    public b_2 a(String space, String key, String value) {
        putString(space, key, value);
        return this;
    }

    public b_2 a(String space, String key, int value) {
        putInt(space, key, value);
        return this;
    }
}
