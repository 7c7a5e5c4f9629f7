package com.cyvaza.j_libs.util;

/** The network checks of {@link syvelio.mage.utils.NetworkUtil} under the name the j_libs callers use. */
public class NetworkUtil extends syvelio.mage.utils.NetworkUtil {
}
