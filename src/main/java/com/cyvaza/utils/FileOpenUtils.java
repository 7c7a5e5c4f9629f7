package com.cyvaza.utils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

/**
 * 解压 zip 包到目录；password 为空时按无密码包解压
 */
public class FileOpenUtils {

    public static void unzip(File zip, String destDir, String password) throws ZipException {
        ZipFile zipFile = password == null || password.isEmpty()
                ? new ZipFile(zip) : new ZipFile(zip, password.toCharArray());
        zipFile.extractAll(destDir);
    }
}
