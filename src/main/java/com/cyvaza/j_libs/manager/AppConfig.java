package com.cyvaza.j_libs.manager;

import com.cyvaza.framework.download.DownloadHelper;

import java.io.File;

import syvelio.mage.download.DownloadListener;

/**
 * 网络任务入口：广告 gif 的下载。
 */
public class AppConfig {

	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	/**
	 * 加载 gif：path 处已有文件时直接交给 callback，否则把 url 下载到 path 再交给 callback（主线程）。
	 */
	public void loadGif(String url, String path, DownloadListener callback) {
		File file = new File(path);
		if (file.exists()) {
			callback.onSuccess(file);
			callback.onComplete();
			return;
		}
		DownloadHelper.create().setDescription("加载广告Gif图").setUrl(url).setSaveDir(file.getParent())
				.setFileName(file.getName()).start(callback);
	}
}
