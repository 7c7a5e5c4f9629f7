package syvelio.mage.store;

/**
 * Key-value cache kept on disk (see {@link KeyValueStore}). Calls with a key alone use the global
 * space (shared with {@link StoreBox}); calls that start with a space name keep their keys in that
 * space.
 */
public class CacheStore extends KeyValueStore {

    private static final CacheStore INSTANCE = new CacheStore();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    public CacheStore putStringInSpace(String space, String key, String value) {
        putString(space, key, value);
        return this;
    }
}
