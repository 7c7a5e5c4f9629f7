package com.cyvaza.util;

/** {@link com.cyvaza.utils.ProgressUtil} under the package name myhome's identify pages import it from. */
public class ProgressUtil extends com.cyvaza.utils.ProgressUtil {
}
