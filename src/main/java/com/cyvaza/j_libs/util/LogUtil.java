package com.cyvaza.j_libs.util;

/** j_libs' log ({@link com.cyvaza.j_libs.log.LogUtil}) under the package the other self center imports. */
public class LogUtil extends com.cyvaza.j_libs.log.LogUtil {
}
