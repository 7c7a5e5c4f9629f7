package com.cyvaza.j_libs;

import java.io.File;

import syvelio.mage.cache.DirectoryManager;

/**
 * 广告库配置：广告图片（gif）按文件名缓存在 cacheDir 下（以分隔符结尾），该目录是应用缓存目录中的 "advert" 文件夹。
 */
public class AdvertConfig {

	public static String cacheDir = DirectoryManager.getInstance().getPath("advert") + File.separator;
}
