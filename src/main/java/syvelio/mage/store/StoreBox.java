package syvelio.mage.store;

import android.content.SharedPreferences;

/**
 * Reads and writes the global space of {@link CacheStore} with caller-given defaults, so a value
 * written through either class is read back through the other.
 */
public class StoreBox {

    private static final StoreBox INSTANCE = new StoreBox();

    public static StoreBox getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences global() {
        return CacheStore.space(CacheStore.GLOBAL_SPACE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return global().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        global().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return global().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        global().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return global().getInt(key, 0);
    }
}
