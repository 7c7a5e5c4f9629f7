package com.cyvaza.libs.framework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件内容的MD5
 */
public class JYN_FileMD5Util {

    /**
     * 文件的32位小写十六进制MD5；文件读不到时返回空串
     */
    public static String fileToMD5(File file) {
        try {
            return fileToMD5(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return "";
        }
    }

    /**
     * 读完并关闭流，返回32位小写十六进制MD5；读取失败时返回空串
     */
    public static String fileToMD5(InputStream inputStream) {
        try (InputStream in = inputStream) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
