package com.cyvaza.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Symmetric decryption with a raw key: the algorithm is a cipher transformation such as
 * "DES/ECB/PKCS5Padding" (the key's algorithm is its first part).
 */
public class CryptoUtil {

    /** The plain bytes of data; null when the key, data or algorithm do not decrypt. */
    public static byte[] decrypt(byte[] key, byte[] data, String algorithm) {
        if (key == null || data == null || algorithm == null) return null;
        try {
            String keyAlgorithm = algorithm.contains("/") ? algorithm.substring(0, algorithm.indexOf('/')) : algorithm;
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, keyAlgorithm));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
