package com.cyvaza.j_libs.net;

/** {@link syvelio.mage.utils.NetworkUtil} under the name the profile's info tab imports. */
public class NetworkUtil extends syvelio.mage.utils.NetworkUtil {
}
