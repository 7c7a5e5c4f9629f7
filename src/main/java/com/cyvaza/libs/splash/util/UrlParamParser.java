/*
 * Splits a URL into a key-value map and keeps a nested http or https URL value whole. parseParams
 * tests the four prefixes in order. On a match, parseEmbeddedParam takes everything from that
 * parameter's name to the end of the string as one value and optionally URL-decodes it. It then
 * hands the part before it to parseQueryParams, which reads ordinary query parameters through
 * android.net.Uri.
 */
package com.cyvaza.libs.splash.util;

import android.net.Uri;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Set;

public class UrlParamParser {
    public static String httpPrefix = "=http://";
    public static String httpsPrefix = "=https://";
    public static String encodedHttpPrefix = "=http%3a%2f%2f";
    public static String encodedHttpsPrefix = "=https%3a%2f%2f";

    /**
     * @param url 待解析的链接
     * @return 所有参数的map
     */
    public static HashMap<String, String> parseParams(String url) {
        HashMap<String, String> params = new HashMap<>();

        // Plain prefixes are tested before encoded ones, and only the first match is handled.
        // contains is case-sensitive, so an uppercase %3A%2F%2F does not match the encoded
        // prefixes.
        if (url.contains(httpPrefix)) {
            parseEmbeddedParam(params, url, httpPrefix, false);
        } else if (url.contains(httpsPrefix)) {
            parseEmbeddedParam(params, url, httpsPrefix, false);
        } else if (url.contains(encodedHttpPrefix)) {
            parseEmbeddedParam(params, url, encodedHttpPrefix, true);
        } else if (url.contains(encodedHttpsPrefix)) {
            parseEmbeddedParam(params, url, encodedHttpsPrefix, true);
        } else {
            parseQueryParams(params, url);
        }

        return params;
    }

    private static void parseEmbeddedParam(HashMap<String, String> params, String url, String key, boolean shouldDecode) {
        String pre;
        String val;

        int lastPointer = url.indexOf(key);

        // 从 key 的位置向前找到最近的 ? 或 &，其后的内容整体作为一个参数
        int targetPointer = -1;
        // Scans back from the "=" of the matched prefix. Index 0 is never checked, so with no ? or
        // & before it targetPointer stays -1 and the whole URL becomes the embedded parameter.
        for (int pointer = lastPointer; pointer > 0; pointer--) {
            char c = url.charAt(pointer);

            if (c == '&' || c == '?') {
                targetPointer = pointer;
                break;
            }
        }

        pre = url.substring(targetPointer + 1);

        int firstEqualChar = pre.indexOf("=");
        key = pre.substring(0, firstEqualChar);
        val = pre.substring(firstEqualChar + 1);

        if (shouldDecode) {
            val = URLDecoder.decode(val);
        }
        params.put(key, val);

        // 解析剩余参数 (none when no ? or & stands before the key)
        String post = url.substring(0, Math.max(targetPointer, 0));
        // Parameters after the embedded value are never split out; they stay inside that value.
        parseQueryParams(params, post);
    }

    /**
     * Puts one value per name, as returned by getQueryParameter, so a repeated name keeps only one
     * of its values.
     */
    private static void parseQueryParams(HashMap<String, String> params, String url) {
        Uri uri = Uri.parse(url);
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames != null && queryParameterNames.size() > 0) {
            for (String key : queryParameterNames) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
    }
}
