package com.cyvaza.re.util;

/** The soft keyboard helpers ({@link ViewHelper}) under the name the input bar uses. */
public class KeyboardUtil extends ViewHelper {
}
