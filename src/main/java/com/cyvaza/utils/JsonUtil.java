package com.cyvaza.utils;

/**
 * JSON 取值工具：{@link syvelio.mage.utils.JsonUtil}，外加 isValidJson
 */
public class JsonUtil extends syvelio.mage.utils.JsonUtil {

    public static boolean isValidJson(String text) {
        return isJson(text);
    }
}
