/*
 * Reads a string field from a JSON object, preferring the key with the _13 suffix over the plain
 * key. A null object or a missing key yields an empty string.
 */
package com.cyvaza.libs.framework.util;

import org.json.JSONObject;

/**
 * Des: Json解析工具类
 **/
public class JsonUtil {
  public static String getStringField(JSONObject object, String key) {
    if (object == null) {
      return "";
    }
    // Example: for key name, the value of name_13 is returned when both name_13 and name exist.
    if (object.has(key + "_13")) {
      return object.optString(key + "_13");
    } else if (object.has(key)) {
      return object.optString(key);
    }
    return "";
  }
}
