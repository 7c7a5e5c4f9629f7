/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding, turning cipher bytes into
 * text through ByteTextCodec and back. Both methods build the key directly from the UTF-8 bytes of
 * a 16-character string, so an ASCII key gives AES-128. decrypt only succeeds with the same key
 * string that encrypt used. Both methods report every failure by returning null instead of
 * throwing.
 */
package com.cyvaza.libs.framework.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import syvelio.mage.codec.common.ByteTextCodec;

/**
 * 此类负责AES算法加密解密
 *
 */
public class AesUtil {
    public final static String LOGIN_HEADER = "YOUR_LOGIN_KEY16";

    /**
     * 加密的KEY，16位
     */
    public final static String AES_KEY = "YOUR_16CHAR_KEY!";

    /**
     * 加密算法
     */
    private static final String ALGORITHM = "AES";
    /**
     * ECB encrypts each 16-byte block on its own and needs no IV, so the same text and key always
     * give the same output. PKCS5 always adds 1 to 16 bytes of padding: 5 bytes of content become
     * 16 cipher bytes, and 16 bytes become 32.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 加密
     *
     * @param content  需要加密的消息体
     * @param AES_Key  加密KEY
     * @return 返回加密后编码的文本，失败返回null
     */
    public static String encrypt(String content, String AES_Key) {
        // The key and content checks print a message and return null before any cipher work. The
        // catch blocks below also end in a null result, one for each checked exception.
        try {
            // Key检测
            if (AES_Key == null) {
                System.out.print("Key为空null");
                return null;
            }

            // Key长度不是16位
            if (AES_Key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }

            // TextUtils.isEmpty is true for both null and the empty string, so neither is
            // encrypted.
            if (TextUtils.isEmpty(content)){
                System.out.print("content为空null");
                return null;
            }

            // 用KEY创建SecretKeySpec
            byte[] enCodeFormat = AES_Key.getBytes("utf-8");
            // The length check counts characters, not bytes. A 16-character key with non-ASCII
            // characters encodes to more than 16 bytes, and unless that comes to 24 or 32 bytes,
            // init throws InvalidKeyException and null is returned.
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, ALGORITHM);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            // 设置成加密模式
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // 返回相应内容的字节数组
            byte[] cipherByte = cipher.doFinal(content.getBytes("utf-8"));

            // 返回编码后的文本
            return ByteTextCodec.encodeToString(cipherByte);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解密
     *
     * @param encryptText 需要解密的消息体
     * @param AES_Key     加密KEY
     * @return 返回解密后的UTF-8文本，失败返回null
     */
    public static String decrypt(String encryptText, String AES_Key) {

        // Unlike encrypt, empty input is not rejected up front. Any failure in decoding or
        // decrypting lands in the single catch below and yields null, including
        // BadPaddingException from ciphertext whose padding does not check out.
        try {

            // Key检测
            if (AES_Key == null) {
                System.out.print("Key为空null");
                return null;
            }

            // Key长度不是16位
            if (AES_Key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }

            // The key bytes are taken exactly as in encrypt, so only the key string used to
            // encrypt recovers the text.
            byte[] enCodeFormat = AES_Key.getBytes("utf-8");
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, ALGORITHM);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            // 设置成解密模式
            cipher.init(Cipher.DECRYPT_MODE, key);

            // 返回解密后的字节数组
            byte[] decryptBuffer =  cipher.doFinal(ByteTextCodec.decodeToBytes(encryptText));

            // 转成utf-8格式的文本
            return new String(decryptBuffer, "utf-8");
        } catch (Exception e) {
            System.out.println(e.toString());
        }

        return null;
    }

    private static byte[] encodeUtf8(char[] c) {
        Charset cs = Charset.forName("UTF-8");
        CharBuffer cb = CharBuffer.allocate(c.length);
        cb.put(c);
        ((Buffer) cb).flip();
        return cs.encode(cb).array();
    }

}
