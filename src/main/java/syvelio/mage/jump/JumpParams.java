package syvelio.mage.jump;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 读取跳转带来的参数。参数可能以字符串或原本的类型放入，读取时都按所要的类型换算。
 * An instance carries the fields of a JSON object as parameters for a jump.
 */
public class JumpParams {

    private final JSONObject fields;

    public JumpParams(JSONObject fields) {
        this.fields = fields == null ? new JSONObject() : fields;
    }

    /** Puts every field on the bundle as text (objects and arrays as their JSON); nulls are left out. */
    public void putInto(Bundle bundle) {
        Iterator<String> keys = fields.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = fields.opt(key);
            if (value != null && value != JSONObject.NULL) bundle.putString(key, value.toString());
        }
    }

    /**
     * The extra as text, or "" when the intent has none under key.
     */
    public static String getString(String key, Intent intent) {
        Object value = get(key, intent);
        return value == null ? "" : String.valueOf(value);
    }

    /** The extra as it was put (text, number, ...), or null when the intent has none under key. */
    public static Object getExtra(String key, Intent intent) {
        return get(key, intent);
    }

    public static String getParam(String key, Intent intent) {
        return getString(key, intent);
    }

    public static String getStringExtra(String key, Intent intent) {
        return getString(key, intent);
    }

    public static String getStringParam(String key, Intent intent) {
        return getString(key, intent);
    }

    /**
     * A boolean extra, or the text "true" / "false" in any case; anything else gives defaultValue.
     */
    public static boolean getBoolean(String key, Intent intent, boolean defaultValue) {
        Object value = get(key, intent);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value != null) {
            String text = value.toString();
            if ("true".equalsIgnoreCase(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text)) {
                return false;
            }
        }
        return defaultValue;
    }

    public static boolean getBoolean(String key, Intent intent) {
        return getBoolean(key, intent, false);
    }

    public static boolean getBooleanExtra(String key, Intent intent, boolean defaultValue) {
        return getBoolean(key, intent, defaultValue);
    }

    /** A number extra, or its text form; anything else gives defaultValue. */
    public static long getLong(String key, Intent intent, long defaultValue) {
        Object value = get(key, intent);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return (long) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static long getLong(String key, Intent intent) {
        return getLong(key, intent, 0L);
    }

    /** A number parameter, 0 when absent. */
    public static int getIntValue(String key, Intent intent) {
        return getInt(key, intent, 0);
    }

    public static int getInt(String key, Intent intent, int defaultValue) {
        return (int) getLong(key, intent, defaultValue);
    }

    public static int getInt(String key, Intent intent) {
        return getInt(key, intent, 0);
    }

    public static double getDouble(String key, Intent intent) {
        Object value = get(key, intent);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0d : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** The extra as it was put, or null. */
    public static Object getObject(String key, Intent intent) {
        return get(key, intent);
    }

    public static Serializable getSerializable(String key, Intent intent) {
        Object value = get(key, intent);
        return value instanceof Serializable ? (Serializable) value : null;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<String> getStringArrayList(String key, Intent intent) {
        Object value = get(key, intent);
        return value instanceof ArrayList ? (ArrayList<String>) value : new ArrayList<String>();
    }

    public static ArrayList<?> getList(String key, Intent intent) {
        Object value = get(key, intent);
        return value instanceof ArrayList ? (ArrayList<?>) value : new ArrayList<Object>();
    }

    /** {@link #getList} under the name the album page calls. */
    public static ArrayList<?> getArrayList(String key, Intent intent) {
        return getList(key, intent);
    }

    private static Object get(String key, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        return extras == null ? null : extras.get(key);
    }
}
