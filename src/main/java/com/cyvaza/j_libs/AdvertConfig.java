package com.cyvaza.j_libs;

import java.io.File;

import syvelio.mage.cache.DirectoryManager;

/**
 * 广告库配置：广告图片（gif）按文件名缓存在 cacheDir 下（以分隔符结尾），该目录是应用缓存目录中的 "advert" 文件夹。
 */
public class AdvertConfig {

	public static String cacheDir = DirectoryManager.getInstance().getPath("advert") + File.separator;
	/** Where downloaded animations are kept: the same folder. */
	public static String downloadDir = cacheDir;

	/** The file types the ad downloads accept. */
	public static String[] mimeTypes;

	public String versionName;
	public String channel;
	public String clientId;
	public String deviceId;
	/** The screen's size, "width*height". */
	public String screenSize;
	public String deviceModel;
	public String osVersion;
	public String extraInfo;
	public boolean debug;

	private Object dataHandler;

	/** The parser of the ad answers' data (part re's DataHandler). */
	public void setDataHandler(Object dataHandler) {
		this.dataHandler = dataHandler;
	}

	public Object getDataHandler() {
		return dataHandler;
	}
}
