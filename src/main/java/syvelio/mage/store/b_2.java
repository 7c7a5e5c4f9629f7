package syvelio.mage.store;

/**
 * The key-value cache ({@link KeyValueStore}) under its short name: a() gives it, a(key, flag)
 * keeps a flag, d(space, key) reads a text of a space.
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

    public String d(String space, String key) {
        return getString(space, key);
    }
}
