/*
 * Reads typed values from org.json objects without throwing. Every getter funnels into getValue,
 * which returns the caller's default when the object, key or entry is missing or the stored
 * value's type does not match the default's class. parse turns a string into a JSONObject, or null
 * on empty or bad input.
 */
package com.pelrilia.zmxy.mobile.android.container.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增强健壮性，安全
 *
 */
public class JsonUtils {


    /**
     * 根据key 获得指定类型的value
     *
     * @param defaultValue null 返回null ,不会进行方法匹配校验
     */
    public static <T> T getValue(JSONObject json, final String key, final T defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (defaultValue == null) {
            return defaultValue;
        }
        if (!json.has(key)) {
            return defaultValue;
        }

        // json.get can throw JSONException; the message is logged and obj stays null, so the
        // default is returned.
        Object obj = null;
        try {
            obj = json.get(key);
        } catch (JSONException e) {
            H5Logger.log(e.getMessage());
        }
        // The match uses the default's runtime class. getInt(json, "n", 0) boxes 0 to Integer, so
        // a stored 5 is returned, but 1.5 (a Double), a Long or the string "5" gives the default.
        // JSONObject.NULL also fails this check.
        if (obj == null || !defaultValue.getClass().isAssignableFrom(obj.getClass())) {
            return defaultValue;
        }
        return (T) obj;
    }

    /**
     * 解析json错误或者json为null返回null
     */
    public static JSONObject parse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Any exception, not only JSONException, is logged and gives null.
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            H5Logger.log(e.getMessage());
            return null;
        }
    }


    public static String getString(JSONObject json, String key) {
        return JsonUtils.getValue(json, key, "");
    }

    public static String getString(JSONObject json, String key, String defaultValue) {
        // Replacing null with "" keeps getValue from taking its null shortcut, so getString never
        // returns null.
        if (defaultValue == null) {
            defaultValue = "";
        }
        return JsonUtils.getValue(json, key, defaultValue);
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // The int default is boxed; the non-null result is then unboxed safely.
        return getValue(json, key, defaultValue);
    }

    public static boolean getBoolean(JSONObject json, String key, boolean defaultValue) {
        return getValue(json, key, defaultValue);
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        // A fresh empty object stands in for a null default, so the result is never null.
        if (defaultValue == null) {
            defaultValue = new JSONObject();
        }
        return getValue(json, key, defaultValue);
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray defaultValue) {
        // Same as for objects: a null default becomes a new empty JSONArray.
        if (defaultValue == null) {
            defaultValue = new JSONArray();
        }
        return getValue(json, key, defaultValue);
    }






}
