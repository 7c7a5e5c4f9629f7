package com.cyvaza.j_libs.network;

/** The network checks of {@link syvelio.mage.utils.NetworkUtil} under the package the report page imports. */
public class NetworkUtil extends com.cyvaza.j_libs.util.NetworkUtil {
}
