/*
 * Keeps a process-wide String map in one static field, created by the first putValue. getValue,
 * putValue and removeValue each scan the entries for the key before acting, and they log under the
 * "RRR" tag. A missing key, or a map not yet created, reads as an empty string. get and remove
 * forward to getValue and removeValue.
 */
package com.cyvaza.lib.square.v1.dynamic.util;

import syvelio.mage.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：缓存工具类
 */

public class MapCache {

    /**
     * This field is null until the first putValue, and the other methods check for that.
     */
    public static HashMap<String, String> cache;

    public static String getValue(String key) {

        if (cache != null) {
            boolean isKeyExist = false;
            for (Map.Entry<String, String> map : cache.entrySet()) {
                if (key.equals(map.getKey())) {
                    isKeyExist = true;
                    break;
                }
            }
            if (isKeyExist) {
                // A key stored with a null value is found by the scan, so the result here is null,
                // not "".
                String result = cache.get(key);
                LogUtil.log("RRR", "get key = " + key + ", value = " + result);
                return result;

            }
            return "";
        } else {
            return "";
        }

    }

    public static void putValue(String key, String value) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        boolean isKeyExist = false;
        for (Map.Entry<String, String> map : cache.entrySet()) {
            if (key.equals(map.getKey())) {
                LogUtil.log("RRR", "add key = " + key + ", value = " + value);
                isKeyExist = true;
                break;
            }
        }
        // Removing and then putting leaves the same mapping as a plain put. The log line fires
        // only when the key already existed.
        if (isKeyExist) {
            cache.remove(key);
            cache.put(key, value);
        } else {
            cache.put(key, value);
        }
    }

    public static void removeValue(String key) {
        if (cache != null) {
            boolean isKeyExist = false;
            for (Map.Entry<String, String> map : cache.entrySet()) {
                if (key.equals(map.getKey())) {
                    LogUtil.log("RRR", "remove key = " + key);
                    isKeyExist = true;
                    break;
                }
            }
            if (isKeyExist) {
                cache.remove(key);
            }

        }
    }


    /** getValue and removeValue, under the names the comment input calls. */
    public static String get(String key) {
        return getValue(key);
    }

    public static void remove(String key) {
        removeValue(key);
    }
}
