package com.cyvaza.j_libs.net;

/** The network checks ({@link com.cyvaza.j_libs.util.NetworkUtil}) under the name the own home page uses. */
public class NetworkUtils extends com.cyvaza.j_libs.util.NetworkUtil {
}
