/*
 * Computes MD5 digests of strings as hex text through the platform MessageDigest; encode is
 * another name for md5.
 */
package com.cyvaza.libs.framework.g;

import java.security.MessageDigest;

/**
 * <MD5工具类>
 * <p>
 * MD5摘要相关的工具类
 */
public class Md5Util {
    /** The MD5 of the text, under the name the moment video share signs its link with. */
    public static String encode(String content) {
        return md5(content);
    }

    public static String md5(String content) {
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest
                    .getInstance("MD5");
            // The text is hashed as its bytes in the platform default charset.
            md.update(content.getBytes());
            byte tmp[] = md.digest();

            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // Each digest byte becomes two lowercase hex digits, high nibble first, so 0xA3
                // gives a3 and the result has 32 characters.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
