package syvelio.mage.codec.common;

import android.util.Base64;

/**
 * Bytes as Base64 text without line breaks, and back, as requests and report urls carry them.
 */
public class ByteTextCodec {

    public static String encodeToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
