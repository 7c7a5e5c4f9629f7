package com.cyvaza.cmn.media.download;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

import syvelio.mage.log.Logger;

/**
 * Unpacks a downloaded zip package into the folder it was saved in.
 */
public class ZipUtil {

    /**
     * @return whether the package (named by id in the log) was unpacked
     */
    public static boolean unzip(String zipPath, String id) {
        File zip = new File(zipPath);
        try {
            new ZipFile(zip).extractAll(zip.getParent());
            return true;
        } catch (ZipException e) {
            Logger.warn("ZipUtil", "unzip " + id + " failed: " + e.getMessage());
            return false;
        }
    }
}
