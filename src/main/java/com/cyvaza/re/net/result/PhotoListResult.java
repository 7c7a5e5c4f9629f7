package com.cyvaza.re.net.result;

/** A user's photos for the profile's info tab: its code (1 read) and the photos' addresses, a JSONArray (null without photos). */
public class PhotoListResult {

	public int code;
	public Object photos;
}
