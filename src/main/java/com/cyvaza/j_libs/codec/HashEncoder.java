package com.cyvaza.j_libs.codec;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 digest of bytes as hexadecimal text, which part re's web pages sign their addresses with. */
public class HashEncoder {

	public String hash(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
