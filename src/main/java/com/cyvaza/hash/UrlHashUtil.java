package com.cyvaza.hash;

/** {@link com.cyvaza.utils.UrlHashUtil} under the name the chat background list uses. */
public class UrlHashUtil extends com.cyvaza.utils.UrlHashUtil {
}
