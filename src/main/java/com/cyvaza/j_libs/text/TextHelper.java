package com.cyvaza.j_libs.text;

/** The string checks of {@link com.cyvaza.j_libs.util.StringUtil} under the package and name some of part re's pages import. */
public class TextHelper extends com.cyvaza.j_libs.util.StringUtil {
}
