package syvelio.mage.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads of JSON fields: a missing field or object gives "", 0, false or an empty object.
 */
public class JsonUtil {

    public static String getString(String key, JSONObject json) {
        if (json == null || json.isNull(key)) return "";
        return json.optString(key, "");
    }

    public static int getInt(String key, JSONObject json) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(String key, JSONObject json) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static boolean getBoolean(String key, JSONObject json) {
        return json != null && json.optBoolean(key, false);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        JSONObject value = json == null ? null : json.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        JSONArray value = json == null ? null : json.optJSONArray(key);
        return value == null ? new JSONArray() : value;
    }
}
