package com.cyvaza.re.util;

/** {@link ProfileNavigator}'s client data (version, client and channel ids) under the name the profile's info tab reads. */
public class AppInfo extends ProfileNavigator {
}
