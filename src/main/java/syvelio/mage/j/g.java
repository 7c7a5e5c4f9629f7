package syvelio.mage.j;

import org.json.JSONArray;
import org.json.JSONObject;

import syvelio.mage.utils.JsonUtil;

/**
 * Short-named null-safe JSON reads: a(key, json) text, b(key, json) number, b(json, key) object,
 * c(json, key) array, d(key, json) flag, a(json, key) whether the field is there, a(text) whether text is JSON.
 */
public class g {

    public static String a(String key, JSONObject json) {
        return JsonUtil.getString(key, json);
    }

    public static int b(String key, JSONObject json) {
        return JsonUtil.getInt(key, json);
    }

    public static JSONObject b(JSONObject json, String key) {
        return JsonUtil.getJSONObject(json, key);
    }

    public static JSONArray c(JSONObject json, String key) {
        return JsonUtil.getJSONArray(json, key);
    }

    public static boolean d(String key, JSONObject json) {
        return JsonUtil.getBoolean(key, json);
    }

    public static boolean a(JSONObject json, String key) {
        return JsonUtil.has(json, key);
    }

    public static boolean a(String text) {
        return JsonUtil.isJson(text);
    }
}
