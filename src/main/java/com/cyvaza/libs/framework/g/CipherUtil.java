package com.cyvaza.libs.framework.g;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称解密与十六进制转换
 */
public class CipherUtil {

    /**
     * 十六进制字符转字节数组，两个字符一个字节
     */
    public static byte[] hexToBytes(char[] hex) {
        byte[] bytes = new byte[hex.length / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(hex[2 * i], 16) << 4) | Character.digit(hex[2 * i + 1], 16));
        }
        return bytes;
    }

    /**
     * 按给定的变换（如 "DES/ECB/PKCS5Padding"）解密，算法名取变换的第一段
     */
    public static byte[] decrypt(byte[] key, byte[] data, String transformation) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, transformation.split("/")[0]));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
