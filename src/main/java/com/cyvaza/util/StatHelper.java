package com.cyvaza.util;

/** {@link com.cyvaza.utils.StatUtils} under the name the record pages use. */
public class StatHelper extends com.cyvaza.utils.StatUtils {
}
