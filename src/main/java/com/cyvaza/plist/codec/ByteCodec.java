package com.cyvaza.plist.codec;

import java.util.Base64;

/**
 * Base64 codec of plist data elements. Decoding skips the line breaks and indentation that
 * plist files put inside data text.
 */
public class ByteCodec {

    public static byte[] encode(byte[] raw, boolean lineBreaks) {
        return lineBreaks ? Base64.getMimeEncoder().encode(raw) : Base64.getEncoder().encode(raw);
    }

    public static byte[] decode(byte[] encoded) {
        return Base64.getMimeDecoder().decode(encoded);
    }
}
