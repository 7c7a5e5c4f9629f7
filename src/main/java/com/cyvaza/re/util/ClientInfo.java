package com.cyvaza.re.util;

/** {@link ProfileNavigator}'s web view set-up and jy-p header under the names the video web page uses. */
public class ClientInfo extends ProfileNavigator {

	public static String getJyP() {
		return getHeaderParam();
	}
}
