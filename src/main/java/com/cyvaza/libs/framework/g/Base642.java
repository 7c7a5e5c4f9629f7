/*
 * Encodes bytes to padded Base64 and back with the A-Z, a-z, 0-9, +, / alphabet, plus String
 * helpers that go through the platform default charset. encode handles whole 3-byte groups in a
 * loop and writes the last partial group with = padding. decode reads groups of four characters,
 * stops at the first =, and trims its oversized buffer to the bytes actually written.
 */
package com.cyvaza.libs.framework.g;

/**
 * <Base64编码类>
 */
public class Base642 {
    private static byte[] alphabet = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b',
            'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '+', '/'};

    /**
     * Encode
     */
    public static byte[] encode(byte raw[]) {
        byte encoded[];
        // Output is ceil(n/3)*4 bytes: 5 input bytes give (1+1)*4 = 8.
        if ((raw.length % 3) == 0) {
            encoded = new byte[((raw.length * 4) / 3)];
        } else {
            encoded = new byte[(((raw.length / 3) + 1) * 4)];
        }
        int encodedIndex = 0;
        int i = 0;
        for (i = 0; i < (raw.length / 3) * 3; i += 3) {
            int b0 = raw[i] & 0xff;
            int b1 = raw[i + 1] & 0xff;
            int b2 = raw[i + 2] & 0xff;
            // Each 24-bit group splits into four 6-bit alphabet indexes, high bits first.
            encoded[encodedIndex + 0] = alphabet[(b0 >>> 2) & 0x3F];
            encoded[encodedIndex + 1] = alphabet[((b0 << 4) | (b1 >>> 4)) & 0x3F];
            encoded[encodedIndex + 2] = alphabet[((b1 << 2) | (b2 >>> 6)) & 0x3F];
            encoded[encodedIndex + 3] = alphabet[b2 & 0x3F];
            encodedIndex += 4;
        }
        switch (raw.length % 3) {
            case 0: {
                break;
            }
            case 1: {
                // One byte left: for 'M' (77), 77>>>2 = 19 gives T and (77<<4)&0x3F = 16 gives Q,
                // so the tail is TQ==.
                int b0 = raw[raw.length - 1] & 0xff;
                encoded[encoded.length - 4] = alphabet[(b0 >>> 2) & 0x3F];
                encoded[encoded.length - 3] = alphabet[(b0 << 4) & 0x3F];
                encoded[encoded.length - 2] = (byte) '=';
                encoded[encoded.length - 1] = (byte) '=';
                break;
            }
            case 2: {
                // Two bytes left fill three characters, the third holding b1's low four bits
                // shifted left two places, and one = pads the group.
                int b0 = raw[raw.length - 2] & 0xff;
                int b1 = raw[raw.length - 1] & 0xff;
                encoded[encoded.length - 4] = alphabet[(b0 >>> 2) & 0x3F];
                encoded[encoded.length - 3] = alphabet[((b0 << 4) | (b1 >>> 4)) & 0x3F];
                encoded[encoded.length - 2] = alphabet[(b1 << 2) & 0x3F];
                encoded[encoded.length - 1] = (byte) '=';
                break;
            }
        }
        return encoded;
    }

    /**
     * Decode
     */
    public static byte[] decode(byte encoded[]) {
        // Sized at three bytes per four characters; padding makes this too large, and the copy at
        // the end trims it.
        byte raw[] = new byte[(encoded.length * 3) / 4];
        int rawIndex = 0;
        for (int i = 0; i < encoded.length; ) {
            int b0 = charToValue(encoded[i++]);
            int b1 = charToValue(encoded[i++]);
            int b2 = 0;
            int b3;
            // Decoding TQ== gives (19<<2)|((16>>4)&3) = 77, then the = in the third position ends
            // the loop after one byte.
            raw[rawIndex++] = (byte) (((b0 << 2) | ((b1 >> 4) & 3)) & 0xFF);
            if (i < encoded.length) {
                // An = ends decoding of the whole input, not just of this group.
                if ('=' == encoded[i]) {
                    break;
                }
                b2 = charToValue(encoded[i++]);
                raw[rawIndex++] = (byte) ((((b1 << 4) & 0xF0) | ((b2 >> 2) & 0xF)) & 0xFF);
            }
            if (i < encoded.length) {
                if ('=' == encoded[i]) {
                    break;
                }
                b3 = charToValue(encoded[i++]);
                raw[rawIndex++] = (byte) ((((b2 << 6) & 0xC0) | b3) & 0xFF);
            }
        }
        if (raw.length != rawIndex) {
            byte b[] = raw;
            raw = new byte[rawIndex];
            System.arraycopy(b, 0, raw, 0, rawIndex);
        }
        return raw;
    }

    /**
     * 将字符串编码
     *
     * @param str 字符串
     * @return Base64编码后的字符串
     */
    public static String encodeString(String str) {
        // The platform default charset is used both for the bytes in and for the String out.
        String ue = new String(encode(str.getBytes()));
        return ue;
    }

    /**
     * 将字符串解码
     *
     * @param str Base64编码的字符串
     * @return 解码后的字符串
     */
    public static String decodeString(String str) {
        String de = new String(decode(str.getBytes()));
        return de;
    }

    /**
     * Maps a Base64 character to its 6-bit value: A-Z to 0-25, a-z to 26-51, digits to 52-61, + to
     * 62 and / to 63; = gives 64 and any other byte gives -1.
     */
    private static int charToValue(byte c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        } else if (c >= 'a' && c <= 'z') {
            return (c - 'a') + 0x1A;
        } else if (c >= '0' && c <= '9') {
            return (c - '0') + 0x34;
        } else if (c == '+') {
            return 0x3E;
        } else if (c == '/') {
            return 0x3F;
        } else if (c == '=') {
            return 0x40;
        } else {
            return -1;
        }
    }

}
