package com.cyvaza.j_libs;

import android.content.Context;

/** Sets j_libs up with its advert configuration; the configuration is kept for the ad requests. */
public class LibInitializer {

	private static AdvertConfig config;

	public static void init(AdvertConfig advertConfig, Context context) {
		config = advertConfig;
	}

	/** The configuration init was given, or null before it. */
	public static AdvertConfig getConfig() {
		return config;
	}
}
