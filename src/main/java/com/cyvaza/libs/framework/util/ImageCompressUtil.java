/*
 * Reads an image's pixel size from its file header alone to check it against a limit, and builds
 * uniquely named .jpg paths in a fixed subfolder of the app's external cache directory; a null
 * directory yields a null file.
 */
package com.cyvaza.libs.framework.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import syvelio.mage.debug.Logger;

import java.io.File;

/**
 * 功能：压缩工具类
 */
public class ImageCompressUtil {
    // 最大压缩值
    public final static int MAX_SIZE = 2500;
    private static final String CACHE_DIR_NAME = "luban_disk_cache";

    /**
     * 检查图像是否超出指定大小
     *
     * @param path 要检查的图片文件的路径
     * @param max  最大值
     * @return 如果超过则返回 true，否则返回 false
     */
    public static boolean isOverSize(String path, int max) {
        int[] options = getImageSize(path);
        Logger.log("options", max + "");
        // Either side over max counts, e.g. 3000x2000 against 2500 returns true; a side equal to
        // max does not.
        if (options[0] > max || options[1] > max) {
            return true;
        }
        return false;
    }

    /**
     * 创建缓存文件
     *
     * @return 新建的缓存文件，如果获取缓存目录失败则返回 null
     */
    public static File createCacheFile(Context mContext) {
        if (getCacheDir(mContext) != null) {
            // Only a File object is built, nothing is written; the name is the millisecond clock
            // followed by a random 0–999 integer.
            return new File(getCacheDir(mContext) + "/" + System.currentTimeMillis() +
                    (int) (Math.random() * 1000) + ".jpg");
        }
        return null;
    }

    public static File getCacheDir(Context mContext) {
        File externalStorageVolume = mContext.getExternalCacheDir();
        if (externalStorageVolume != null) {
            File result = new File(externalStorageVolume, CACHE_DIR_NAME);
            // mkdirs returns false when the folder already exists, so null comes back only when it
            // is still missing or is not a directory.
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory()))
                return null;
            else
                return result;
        } else
            return null;
    }

    /**
     * 读取图片的尺寸
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        return new int[]{options.outWidth, options.outHeight};
    }
}
