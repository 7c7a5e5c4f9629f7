package com.cyvaza.j_libs.utils;

/** The network checks of {@link com.cyvaza.j_libs.util.NetworkUtil} under the package that part re's list page imports. */
public class NetworkUtil extends com.cyvaza.j_libs.util.NetworkUtil {
}
