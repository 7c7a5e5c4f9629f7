package com.cyvaza.j_libs.crypto;

/** The MD5 hex digest ({@link com.cyvaza.j_libs.codec.HashEncoder}) under the name the pay web page signs with. */
public class MessageHasher extends com.cyvaza.j_libs.codec.HashEncoder {
}
