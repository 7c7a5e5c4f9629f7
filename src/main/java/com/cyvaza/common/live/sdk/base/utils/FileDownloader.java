package com.cyvaza.common.live.sdk.base.utils;

import java.io.File;

import syvelio.mage.Mage;

/**
 * 直播资源下载：资源缓存在应用缓存目录下的 live_resource 文件夹
 */
public class FileDownloader {

    /** 解压后的资源文件夹后缀 */
    public static final String CACHE_DIR = "_dir";

    private static File cacheRoot;

    /**
     * 准备缓存目录，应用启动时调用一次
     */
    public static void init() {
        cacheRoot = new File(Mage.getInstance().getContext().getCacheDir(), "live_resource");
        if (!cacheRoot.exists()) {
            cacheRoot.mkdirs();
        }
    }

    /**
     * 资源文件在缓存目录中的路径
     */
    public static String getCachePath(String fileName) {
        if (cacheRoot == null) {
            init();
        }
        return new File(cacheRoot, fileName).getAbsolutePath();
    }
}
