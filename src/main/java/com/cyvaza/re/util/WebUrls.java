package com.cyvaza.re.util;

/** The web pages part re opens in its web view. */
public class WebUrls {

	/** The own profile's web page, for the logged-in user. */
	public static String pageUrl() {
		return "http://mobile-app-service.dating.example/profile/index.php?uid=" + UserSession.getInstance().uid;
	}
}
