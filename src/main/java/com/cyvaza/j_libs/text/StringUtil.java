package com.cyvaza.j_libs.text;

/** The string checks of {@link com.cyvaza.j_libs.util.StringUtil} under the package some of part re's web pages import. */
public class StringUtil extends com.cyvaza.j_libs.util.StringUtil {
}
