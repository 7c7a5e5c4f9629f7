package com.cyvaza.j_libs.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** A value put in a web page's address (the user's id): its URL-safe Base64 text. */
public class ChannelEncoder {

	public static String encode(String value) {
		return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
	}
}
