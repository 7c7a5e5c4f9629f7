package syvelio.mage.store;

import android.content.Context;
import android.content.SharedPreferences;

import syvelio.mage.MageContext;

/**
 * Key-value cache kept on disk. Calls with a key alone use the global space (shared with
 * {@link StoreBox}); calls that start with a space name keep their keys in that space.
 */
public class CacheStore {

    static final String GLOBAL_SPACE = "mage_cache_store";

    private static final CacheStore INSTANCE = new CacheStore();

    public static CacheStore getInstance() {
        return INSTANCE;
    }

    static SharedPreferences space(String name) {
        Context context = MageContext.getInstance().getContext();
        return context.getSharedPreferences(GLOBAL_SPACE.equals(name) ? name : GLOBAL_SPACE + "_" + name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences global() {
        return space(GLOBAL_SPACE);
    }

    public String getString(String key) {
        return global().getString(key, "");
    }

    public CacheStore putString(String key, String value) {
        global().edit().putString(key, value).apply();
        return this;
    }

    /** Stores the value's text form under the key in the global space. */
    public CacheStore put(String key, Object value) {
        return putString(key, String.valueOf(value));
    }

    public int getInt(String key) {
        return global().getInt(key, 0);
    }

    public CacheStore putInt(String key, int value) {
        global().edit().putInt(key, value).apply();
        return this;
    }

    public boolean getBoolean(String key) {
        return global().getBoolean(key, false);
    }

    public CacheStore putBoolean(String key, boolean value) {
        global().edit().putBoolean(key, value).apply();
        return this;
    }

    public String getString(String space, String key) {
        return space(space).getString(key, "");
    }

    public CacheStore putStringInSpace(String space, String key, String value) {
        space(space).edit().putString(key, value).apply();
        return this;
    }
}
