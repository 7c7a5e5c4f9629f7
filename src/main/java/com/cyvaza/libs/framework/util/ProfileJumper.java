package com.cyvaza.libs.framework.util;

/**
 * {@link OtherInfoNavigator} under the name the search rows use: opens a user's profile page.
 */
public class ProfileJumper extends OtherInfoNavigator {
}
