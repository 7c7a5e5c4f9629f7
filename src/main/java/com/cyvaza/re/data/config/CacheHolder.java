package com.cyvaza.re.data.config;

import java.util.Map;

/** Part re's in-memory caches (emptied when the app starts) and the desktop's message tab mark. */
public class CacheHolder {

	public static Map<String, Object> primaryCache;
	public static Map<String, Object> secondaryCache;
	/** The desktop opens its message tab next. */
	public static boolean openMessageTab;
}
