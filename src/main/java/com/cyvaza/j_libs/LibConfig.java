package com.cyvaza.j_libs;

/** The library layer's session values: the logged-in user's uid (the desktop sets it at a login; ad requests read it). */
public class LibConfig {

	private static final LibConfig instance = new LibConfig();

	public String uid = "";

	public static LibConfig getInstance() {
		return instance;
	}
}
