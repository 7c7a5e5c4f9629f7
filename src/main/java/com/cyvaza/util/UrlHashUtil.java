package com.cyvaza.util;

/** {@link com.cyvaza.utils.UrlHashUtil} under the name the splash and its ad service use. */
public class UrlHashUtil extends com.cyvaza.utils.UrlHashUtil {
}
