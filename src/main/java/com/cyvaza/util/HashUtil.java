package com.cyvaza.util;

import com.cyvaza.utils.UrlHashUtil;

/** {@link UrlHashUtil} under the name the voice rows use. */
public class HashUtil extends UrlHashUtil {
}
