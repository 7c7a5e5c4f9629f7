package com.cyvaza.j_libs.crypto;

/** The URL-safe form of a value ({@link com.cyvaza.j_libs.codec.ChannelEncoder}) under the name the pay web page uses. */
public class ChecksumHelper extends com.cyvaza.j_libs.codec.ChannelEncoder {

	public static String compute(String value) {
		return encode(value);
	}
}
