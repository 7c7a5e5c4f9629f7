package com.cyvaza.util;

/** {@link com.cyvaza.utils.StatUtils} under the name the search rows use. */
public class StatisticsUtil extends com.cyvaza.utils.StatUtils {
}
