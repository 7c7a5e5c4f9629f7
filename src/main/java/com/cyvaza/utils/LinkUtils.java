package com.cyvaza.utils;

import android.util.Patterns;

/**
 * 链接工具：动态的文字里是否有网址（有则行里的文字可点开链接）
 */
public class LinkUtils {

    public static boolean containsLink(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }
}
