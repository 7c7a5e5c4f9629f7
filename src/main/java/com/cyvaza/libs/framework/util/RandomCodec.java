/*
 * Wraps a string in two passes of ByteTextCodec behind a random capital letter and its character
 * code, so the result differs from call to call.
 */
package com.cyvaza.libs.framework.util;

import java.util.Random;

import syvelio.mage.codec.common.ByteTextCodec;

public class RandomCodec {

    /** encodeRandomized, under the name the token refresh calls. */
    public static String encode(String originString) {
        return encodeRandomized(originString);
    }

    public static String encodeRandomized(String originString) {
        //随机首字母
        Random random = new Random();
        // nextInt(26) gives 0 to 25, so r is 65 to 90 and c is A to Z. For r = 72, c is H,
        // contentStr is H + input + 72, and the result starts with H72.
        int r = random.nextInt(26) + 65;
        char c = (char) r;

        //两次编码
        String invokeStr = "YOUR_SALT";
        String contentStr = c + originString + r;
        String contentUnderSign = ByteTextCodec.encodeToString(contentStr.getBytes());
        String str = ByteTextCodec.encodeToString((invokeStr + c + contentUnderSign).getBytes());
        return c + "" + r + str;
    }
}
