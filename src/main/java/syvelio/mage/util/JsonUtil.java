package syvelio.mage.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {

    /**
     * The value under key as text, or "" when json is null or the key is missing or null.
     */
    public static String getString(String key, JSONObject json) {
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key);
    }

    /**
     * True when text is a JSON object or a JSON array.
     */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }
}
