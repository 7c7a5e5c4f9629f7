package syvelio.mage.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import syvelio.mage.MageContext;

/**
 * Key-value store on SharedPreferences. Calls with a key alone use the global space; calls that
 * start with a space name keep their keys in that space. Values keep their type (boolean, int, long,
 * text); a read of another type converts the stored value, and an absent or unreadable key gives the
 * default (empty text, 0, false, an empty list).
 */
public class KeyValueStore {

    static final String GLOBAL_SPACE = "mage_cache_store";

    private static final KeyValueStore INSTANCE = new KeyValueStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    static SharedPreferences space(String name) {
        Context context = MageContext.getInstance().getContext();
        return context.getSharedPreferences(GLOBAL_SPACE.equals(name) ? name : GLOBAL_SPACE + "_" + name, Context.MODE_PRIVATE);
    }

    private static Object read(String space, String key) {
        Map<String, ?> all = space(space).getAll();
        return all.get(key);
    }

    private static void write(String space, String key, Object value) {
        SharedPreferences.Editor editor = space(space).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            editor.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    // ---- text ----

    public String getString(String key) {
        return getString(GLOBAL_SPACE, key, "");
    }

    public String getString(String space, String key) {
        return getString(space, key, "");
    }

    public String getString(String space, String key, String defaultValue) {
        Object value = read(space, key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public KeyValueStore putString(String key, String value) {
        return putString(GLOBAL_SPACE, key, value);
    }

    public KeyValueStore putString(String space, String key, String value) {
        write(space, key, value);
        return this;
    }

    public String getGlobalString(String key) {
        return getString(key);
    }

    public KeyValueStore putGlobalString(String key, String value) {
        return putString(key, value);
    }

    // ---- numbers ----

    private static long number(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return (long) Double.parseDouble(String.valueOf(value).trim());
            } catch (NumberFormatException ignored) {
                // not a number: the default
            }
        }
        return defaultValue;
    }

    public int getInt(String key) {
        return getInt(GLOBAL_SPACE, key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return getInt(GLOBAL_SPACE, key, defaultValue);
    }

    public int getInt(String space, String key) {
        return getInt(space, key, 0);
    }

    public int getInt(String space, String key, int defaultValue) {
        return (int) number(read(space, key), defaultValue);
    }

    public int getDefaultInt(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public KeyValueStore putInt(String key, int value) {
        return putInt(GLOBAL_SPACE, key, value);
    }

    public KeyValueStore putInt(String space, String key, int value) {
        write(space, key, value);
        return this;
    }

    public long getLong(String key) {
        return getLong(GLOBAL_SPACE, key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return getLong(GLOBAL_SPACE, key, defaultValue);
    }

    public long getLong(String space, String key) {
        return getLong(space, key, 0L);
    }

    public long getLong(String space, String key, long defaultValue) {
        return number(read(space, key), defaultValue);
    }

    public KeyValueStore putLong(String key, long value) {
        return putLong(GLOBAL_SPACE, key, value);
    }

    public KeyValueStore putLong(String space, String key, long value) {
        write(space, key, value);
        return this;
    }

    /** Kept as text, so getString reads the same digits back. */
    public KeyValueStore putDouble(String space, String key, double value) {
        write(space, key, String.valueOf(value));
        return this;
    }

    /** A number given as text, kept as that text. */
    public KeyValueStore putDouble(String space, String key, String value) {
        write(space, key, value);
        return this;
    }

    // ---- flags ----

    public boolean getBoolean(String key) {
        return getBoolean(GLOBAL_SPACE, key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(GLOBAL_SPACE, key, defaultValue);
    }

    public boolean getBoolean(String space, String key) {
        return getBoolean(space, key, false);
    }

    public boolean getBoolean(String space, String key, boolean defaultValue) {
        Object value = read(space, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public boolean getDefaultBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public boolean getFlag(String key) {
        return getBoolean(key);
    }

    public KeyValueStore putBoolean(String key, boolean value) {
        return putBoolean(GLOBAL_SPACE, key, value);
    }

    public KeyValueStore putBoolean(String space, String key, boolean value) {
        write(space, key, value);
        return this;
    }

    public KeyValueStore setBoolean(String key, boolean value) {
        return putBoolean(key, value);
    }

    public KeyValueStore saveBoolean(String key, boolean value) {
        return putBoolean(key, value);
    }

    // ---- any value ----

    /** Keeps the value with its type (flags, whole numbers), anything else as its text. */
    public KeyValueStore put(String key, Object value) {
        write(GLOBAL_SPACE, key, value);
        return this;
    }

    public KeyValueStore put(String space, String key, Object value) {
        write(space, key, value);
        return this;
    }

    public KeyValueStore save(String key, Object value) {
        return put(key, value);
    }

    public KeyValueStore save(String space, String key, Object value) {
        return put(space, key, value);
    }

    /** Keeps the list's items as a JSON array. */
    public KeyValueStore putList(String space, String key, List<?> list) {
        write(space, key, list == null ? null : new JSONArray(list).toString());
        return this;
    }

    @SuppressWarnings("unchecked")
    public <E> ArrayList<E> getList(String space, String key) {
        ArrayList<E> list = new ArrayList<>();
        Object value = read(space, key);
        if (value != null) {
            try {
                JSONArray array = new JSONArray(String.valueOf(value));
                for (int i = 0; i < array.length(); i++) {
                    list.add((E) array.get(i));
                }
            } catch (JSONException ignored) {
                // not a saved list: empty
            }
        }
        return list;
    }

    public boolean contains(String key) {
        return space(GLOBAL_SPACE).contains(key);
    }

    public boolean contains(String space, String key) {
        return space(space).contains(key);
    }

    public KeyValueStore remove(String key) {
        return remove(GLOBAL_SPACE, key);
    }

    public KeyValueStore remove(String space, String key) {
        space(space).edit().remove(key).apply();
        return this;
    }

    public KeyValueStore remove(String space, String[] keys) {
        SharedPreferences.Editor editor = space(space).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
        return this;
    }

    public KeyValueStore clear(String space) {
        space(space).edit().clear().apply();
        return this;
    }
}
