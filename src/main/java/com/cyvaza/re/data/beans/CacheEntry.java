package com.cyvaza.re.data.beans;

/** A list kept for a user (UserSession.getCache): when it was kept (0 for never) and its answer. */
public class CacheEntry {

	public long time;
	public String data;
}
