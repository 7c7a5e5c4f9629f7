package com.cyvaza.libs.framework.util;

/** {@link ProfileNavigator} under the name some rows use. */
public class ProfileUtil extends ProfileNavigator {
}
