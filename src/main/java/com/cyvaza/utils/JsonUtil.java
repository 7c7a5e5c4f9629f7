package com.cyvaza.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * JSON 取值工具：{@link syvelio.mage.utils.JsonUtil} 的读取，外加 isValidJson。getJsonObject 声明
 * JSONException：这个类的调用方都在 catch JSONException 的块里读它（百合会广告行的 jump 也是）。
 */
public class JsonUtil {

    public static String getString(String key, JSONObject json) {
        return syvelio.mage.utils.JsonUtil.getString(key, json);
    }

    public static int getInt(String key, JSONObject json) {
        return syvelio.mage.utils.JsonUtil.getInt(key, json);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return syvelio.mage.utils.JsonUtil.getJSONObject(json, key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) throws JSONException {
        return syvelio.mage.utils.JsonUtil.getJsonObject(json, key);
    }

    public static JSONObject getObject(JSONObject json, String key) {
        return syvelio.mage.utils.JsonUtil.getObject(json, key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return syvelio.mage.utils.JsonUtil.getJSONArray(json, key);
    }

    public static ArrayList<String> getStringList(JSONObject json, String key) {
        return syvelio.mage.utils.JsonUtil.getStringList(json, key);
    }

    public static boolean isValidJson(String text) {
        return syvelio.mage.utils.JsonUtil.isJson(text);
    }

    /** isValidJson under the name the baihe advert row calls. */
    public static boolean isValid(String text) {
        return isValidJson(text);
    }
}
