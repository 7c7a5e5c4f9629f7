package com.cyvaza.j_libs.util;

/** The network checks of {@link syvelio.mage.utils.NetworkUtil} under the name re's refresh pages import. */
public class NetworkUtils extends syvelio.mage.utils.NetworkUtil {
}
