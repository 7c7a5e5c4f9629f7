package syvelio.mage.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;

/**
 * Null-safe reads of JSON fields: a missing field gives "", 0, false or an empty array; a missing
 * object gives null from getJSONObject, whose callers test for it, and an empty object from
 * getJsonObject, whose callers write into what it gives.
 */
public class JsonUtil {

    public static String getString(String key, JSONObject json) {
        if (json == null || json.isNull(key)) return "";
        return json.optString(key, "");
    }

    public static int getInt(String key, JSONObject json) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    /** The field as a number; text that is no number gives 0. */
    public static int getNumber(String key, JSONObject json) {
        return getInt(key, json);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static double getDouble(String key, JSONObject json) {
        return json == null ? 0d : json.optDouble(key, 0d);
    }

    public static boolean getBoolean(String key, JSONObject json) {
        return json != null && json.optBoolean(key, false);
    }

    public static boolean getBoolean(String key, JSONObject json, boolean defaultValue) {
        return json == null ? defaultValue : json.optBoolean(key, defaultValue);
    }

    /** The field as an object; a missing field, or one that is no object, gives null. */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        JSONObject value = getJSONObject(json, key);
        return value == null ? new JSONObject() : value;
    }

    /** The child object under key, a new empty one where there is none (the education page's name). */
    public static JSONObject getObject(JSONObject json, String key) {
        return getJsonObject(json, key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        JSONArray value = json == null ? null : json.optJSONArray(key);
        return value == null ? new JSONArray() : value;
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return getJSONArray(json, key);
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return getJSONArray(json, key);
    }

    /** The texts of a JSON array field, in order; a missing field gives an empty list. */
    public static ArrayList<String> getStringList(JSONObject json, String key) {
        JSONArray array = getJSONArray(json, key);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** The texts of a JSON array field as an array. */
    public static String[] getStringList(String key, JSONObject json) {
        return getStringList(json, key).toArray(new String[0]);
    }

    public static String[] getList(String key, JSONObject json) {
        return getStringList(key, json);
    }

    public static boolean has(JSONObject json, String key) {
        return json != null && json.has(key);
    }

    public static boolean hasKey(JSONObject json, String key) {
        return has(json, key);
    }

    /** True when the field is there and is not null. */
    public static boolean hasValue(JSONObject json, String key) {
        return json != null && json.has(key) && !json.isNull(key);
    }

    public static boolean isArray(JSONObject json, String key) {
        return json != null && json.optJSONArray(key) != null;
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /** True when text is a JSON object or a JSON array. */
    public static boolean isJson(String text) {
        return isJsonObject(text) || isJsonArray(text);
    }

    public static boolean isJsonString(String text) {
        return isJson(text);
    }

    public static boolean isJsonObject(String text) {
        return parse(text) instanceof JSONObject;
    }

    public static boolean isJsonArray(String text) {
        return parse(text) instanceof JSONArray;
    }

    private static Object parse(String text) {
        if (text == null) return null;
        try {
            return new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            return null;
        }
    }
}
