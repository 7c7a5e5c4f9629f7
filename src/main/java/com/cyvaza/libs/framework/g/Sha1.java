/*
 * Computes SHA-1 digests in plain Java on per-instance arrays, and also offers a static helper
 * that hashes a string through the platform MessageDigest. digest resets state, pads the message,
 * loads each 64-byte block's 16 words into schedule and runs processBlock. processBlock expands
 * those words to 80, runs 80 rounds and adds the result into state, and digest writes the five
 * state words out as 20 bytes. Because state and schedule are instance fields, overlapping calls
 * on one instance would mix their data.
 */
package com.cyvaza.libs.framework.g;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <Sha1 摘要类>
 */
public class Sha1 {

    // 初始状态
    private final int[] initState = {0x67452301, 0xefcdab89, 0x98badcfe,
            0x10325476, 0xc3d2e1f0};
    // 哈希状态
    private int[] state = new int[5];
    /**
     * Message schedule: slots 0-15 must hold the block's words before processBlock, which fills
     * 16-79 itself.
     */
    private int[] schedule = new int[80];

    // 计算哈希值
    private int computeHash(byte[] data) {
        // state is reset from initState next, so one instance can hash several messages in turn;
        // without the reset, a second digest would start from the first one's result.
        int[] myState = state;

        // Initialise in case this isn't first call...
        System.arraycopy(initState, 0, state, 0, initState.length);

        byte[] myData = pad(data);
        // The padded length is a multiple of 64, so each pass handles one block and reads its 16
        // words big-endian.
        for (int i = 0; i < myData.length / 64; i++) {
            for (int j = 0; j < 16; j++) {
                schedule[j] = readInt(myData, i * 64 + j * 4);
            }

            processBlock();
        }

        int total = 4 * myState.length;
        return total;
    }

    /**
     * Appends 0x80, then zeros, then the 64-bit big-endian bit length, so the total is a multiple
     * of 64 bytes; fillBack is always 8 less than fillFront, which leaves the last 8 bytes for the
     * length.
     */
    private byte[] pad(byte[] data) {
        int fillFront, fillBack;
        final int byteLength = data.length;
        // bit 长度
        final long bigLength = 8 * (long) byteLength;

        // For 3 bytes, fillFront is 61, giving one 64-byte block with the length at 56-63. At 56
        // bytes the length no longer fits after 0x80, so 72 bytes are added for 128 in all; 60
        // bytes likewise get 68.
        if (byteLength % 64 < 56) {
            fillFront = 64 - byteLength % 64;
            fillBack = 56 - byteLength % 64;
        } else if (byteLength % 64 == 56) {
            fillFront = 72;
            fillBack = 64;
        } else {
            fillFront = 128 - byteLength % 64;
            fillBack = 120 - byteLength % 64;
        }

        byte[] myData = new byte[byteLength + fillFront];
        System.arraycopy(data, 0, myData, 0, byteLength);
        // 首位补 1
        myData[byteLength] = (byte) 0x80;

        // pad the front with zeroes
        for (int i = byteLength + 1; i < byteLength + fillBack; i++) {
            myData[i] = 0;
        }

        // add length-of-bits to end of padding (a 64 bit item)
        // 最好所有数据 除以 512 恰好余数为0
        // 最后写入8字节数据
        byte lengthByteDummy1 = (byte) (bigLength & 0xff);
        // These are the two low bytes of the length: 3 input bytes give 24 bits, so the last byte
        // is 0x18 and the others are zero.
        byte lengthByteDummy2 = (byte) ((bigLength >> 8) & 0xff);
        myData[byteLength + fillFront - 8] = (byte) ((bigLength >> 56) & 0xff);
        myData[byteLength + fillFront - 7] = (byte) ((bigLength >> 48) & 0xff);
        myData[byteLength + fillFront - 6] = (byte) ((bigLength >> 40) & 0xff);
        myData[byteLength + fillFront - 5] = (byte) ((bigLength >> 32) & 0xff);
        myData[byteLength + fillFront - 4] = (byte) ((bigLength >> 24) & 0xff);
        myData[byteLength + fillFront - 3] = (byte) ((bigLength >> 16) & 0xff);
        myData[byteLength + fillFront - 2] = lengthByteDummy2;
        myData[byteLength + fillFront - 1] = lengthByteDummy1;
        return myData;
    }

    // 每次处理 512位的数据
    private void processBlock() {
        int a, b, c, d, e;
        // message word
        int t = 0;

        final int[] s = schedule;

        // 扩展消息字
        for (int i = 16; i <= 79; i++) {
            s[i] = rotateLeft(s[i - 3] ^ s[i - 8] ^ s[i - 14] ^ s[i - 16], 1);
        }

        int[] temp = new int[5];
        for (int i = 0; i < temp.length; i++) {
            temp[i] = state[i];
        }

        a = temp[0];
        b = temp[1];
        c = temp[2];
        d = temp[3];
        e = temp[4];
        // Main 80 round loop
        for (int i = 0; i <= 19; i++) {

            // Rounds 0-19 use the choose function; the later stages use parity, majority and
            // parity, each with its own constant, and int addition wraps modulo 2^32 as SHA-1
            // needs.
            t = rotateLeft(a, 5) + ch(b, c, d) + e + s[i] + 0x5a827999;

            e = d;
            d = c;
            c = rotateLeft(b, 30);
            b = a;
            a = t;
        }

        for (int i = 20; i <= 39; i++) {
            t = rotateLeft(a, 5) + parity(b, c, d) + e + s[i] + 0x6ed9eba1;
            e = d;
            d = c;
            c = rotateLeft(b, 30);
            b = a;
            a = t;
        }

        for (int i = 40; i <= 59; i++) {
            t = rotateLeft(a, 5) + majority(b, c, d) + e + s[i] + 0x8f1bbcdc;
            e = d;
            d = c;
            c = rotateLeft(b, 30);
            b = a;
            a = t;
        }

        for (int i = 60; i <= 79; i++) {

            t = rotateLeft(a, 5) + parity(b, c, d) + e + s[i] + 0xca62c1d6;

            e = d;
            d = c;
            c = rotateLeft(b, 30);
            b = a;
            a = t;
        }

        temp[0] = a;
        temp[1] = b;
        temp[2] = c;
        temp[3] = d;
        temp[4] = e;

        // Adding this block's result to the running state chains the blocks, since the next block
        // starts from this sum.
        for (int i = 0; i < temp.length; i++) {
            state[i] += temp[i];
        }

        // Clear the values for good measure
        for (int i = 0; i < s.length; i++) {
            s[i] = 0;
        }
    }

    // 读取4个字节
    private int readInt(byte[] b, int i) {
        // Big-endian: bytes 01 02 03 04 give 0x01020304.
        int n = ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16)
                | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
        return n;
    }

    // 写4个字节
    private void writeInt(int value, byte[] buffer, int offset) {
        buffer[offset] = (byte) (value >>> 24);
        buffer[offset + 1] = (byte) (value >>> 16);
        buffer[offset + 2] = (byte) (value >>> 8);
        buffer[offset + 3] = (byte) value;
    }

    /**
     * Uppercase hex, high nibble first, so (byte)0xA3 gives A3.
     */
    private static String byteToHex(byte b) {
        char hexDigit[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'};
        char[] array = {hexDigit[(b >>> 4) & 0x0f], hexDigit[b & 0x0f]};

        return new String(array);
    }

    private static String toHexString(byte[] b) {
        String result = "";
        for (int i = 0; i < b.length; i++) {
            result += byteToHex(b[i]);
        }
        return result;
    }

    /**
     * The result is the five state words written big-endian, 20 bytes in all.
     */
    public byte[] digest(byte[] data) {
        computeHash(data);
        byte[] result = new byte[20];

        for (int i = 0; i < state.length; i++) {
            writeInt(state[i], result, i * 4);
        }

        return result;
    }

    public String digestHex(byte[] data) {
        return toHexString(digest(data));
    }

    /**
     * Hashes the default-charset bytes with the named algorithm, or MD5 when type is null or
     * empty, and returns lowercase hex, unlike the uppercase digestHex; it returns null for an
     * unknown algorithm.
     */
    public static String digestString(String data, String type) {
        byte[] bytes = data.getBytes();
        String result;

        try {
            if (type == null || type.equals("")) {
                type = "MD5";
            }
            final MessageDigest digest = MessageDigest.getInstance(type);
            digest.update(bytes);
            result = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return result;
    }

    public static String bytesToHex(byte[] data) {
        String result = "";
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(data[i] & 0xff);
            // Single-digit values get a leading zero, so 0x0A gives 0a rather than a.
            if (hex.length() == 1) {
                result += "0";
            }
            result += hex;
        }
        return result;
    }

    private int rotateLeft(int n, int x) {
        // The unsigned shift brings the high bits around to the low end; x must be 1-31, and the
        // callers pass only 1, 5 or 30.
        return ((n << x) | (n >>> (32 - x)));
    }

    private int ch(int x, int y, int z) {
        // Takes y's bit where x is 1 and z's bit where x is 0.
        return ((x & y) | (~x & z));
    }

    private int parity(int x, int y, int z) {
        return (x ^ y ^ z);
    }

    private int majority(int x, int y, int z) {
        // A bit is 1 when at least two of the three inputs have it set.
        return ((x & y) | (x & z) | (y & z));
    }
}
