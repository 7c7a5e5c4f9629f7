/*
 * Helpers for copying assets and streams into files, deleting file trees and asking the media
 * scanner to index a file. copyAsset and copyAssetToExternal open an asset and hand it to
 * copyStreamToFile. copyStreamToFile uses copyStream and then closes both streams. Most failures
 * are printed rather than thrown, so callers get no signal that a copy failed. deleteRecursively
 * is serialised on a shared lock.
 */
package com.cyvaza.libs.framework.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件管理工具类<br>
 */
public class FileUtil {
    /**
     * The zero-length array serves only as a monitor. The recursive calls in deleteRecursively
     * re-enter it, because Java intrinsic locks are reentrant.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * 把Asset目录下的文件复制到指定目录里面
     *
     * @param am     AssetManager
     * @param asset  asset目录下的文件
     * @param target 要复制到的目标文件
     */
    public static void copyAsset(AssetManager am, String asset, File target) {
        try {
            // The opened stream is closed by copyStreamToFile. If opening fails, nothing is copied
            // and the error is only printed.
            InputStream is = am.open(asset);
            copyStreamToFile(is, target);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // 把输入流写入目标文件，完成后关闭两端的流
    public static void copyStreamToFile(InputStream is, File target) {

        FileOutputStream fos = null;
        try {
            // The target is created or truncated, and its parent directory must already exist.
            fos = new FileOutputStream(target);
            copyStream(is, fos);
            fos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The caller's input stream is closed here even on failure, so it cannot be reused
            // afterwards.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * 把输入流复制到输出流
     *
     * @param is      inputStream
     * @param saveUrl outputStream
     * @throws IOException exception
     */
    public static void copyStream(InputStream is, OutputStream saveUrl) throws IOException {
        // Copies in chunks of up to 1024 bytes until read returns -1. Neither stream is flushed or
        // closed here.
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) != -1) {
            saveUrl.write(buffer, 0, len);
        }
    }

    /**
     * 递归删除文件及文件夹
     *
     * @param filePath 文件路径
     * @return 成功与否
     */
    public static boolean deleteRecursively(String filePath) {
        synchronized (LOCK) {
            // An empty path, or a path that does not exist, counts as already deleted and returns
            // true.
            if (TextUtils.isEmpty(filePath)) {
                return true;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return true;
            }
            // 判断是否为文件
            if (file.isFile()) {
                return file.delete();
            }
            // 判断是否为文件夹
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        // A failed child delete is not reported directly. It leaves the directory
                        // non-empty, so the final file.delete returns false.
                        if (child.isFile()) {
                            child.delete();
                        }
                        // 递归删除文件夹
                        else if (child.isDirectory()) {
                            deleteRecursively(child.getAbsolutePath());
                        }
                    }
                }
                return file.delete();
            }
            // Reached only for an existing path that is neither a file nor a directory.
            return false;
        }
    }

    public static void scanMediaFile(Context context, File file) {
        // This is the media scanner broadcast action, so a gallery can pick up the file.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }


    /**
     * 从assets目录下复制文件到外部存储下
     *
     * @param context
     * @param fileName
     */
    public static void copyAssetToExternal(Context context, String fileName) {
        try {
            // The copy lands in the app-specific external files directory under the same name and
            // overwrites any existing file there.
            File path = context.getExternalFilesDir(null);
            File outFile = new File(path, fileName);
            copyStreamToFile(context.getAssets().open(fileName), outFile);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


}
