package com.cyvaza.live.sdk.base.ui.utils;

/** Cuts a name to at most the given number of characters, with "..." where it was cut. */
public class TextEllipsizer {

    public static String ellipsize(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
    }
}
