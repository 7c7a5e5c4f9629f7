package com.cyvaza.wish.helper;

/**
 * A wish's or danmaku's text as it is shown on one line: trimmed, each run of line breaks and
 * spaces one space; null is "".
 */
public final class WishTextUtils {

    private WishTextUtils() {
    }

    public static String format(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
