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

	/** Sends part re's request ({@link com.cyvaza.j_libs.core.AppConfig#execute}). */
	public void execute(com.cyvaza.j_libs.core.LibRequest request) {
		com.cyvaza.j_libs.core.AppConfig.getInstance().execute(request);
	}

	/** {@link #execute} under the name the desktop uses. */
	public void send(com.cyvaza.j_libs.core.LibRequest request) {
		execute(request);
	}

	/** {@link #execute} under the name the group pages use. */
	public void addRequest(com.cyvaza.j_libs.core.LibRequest request) {
		execute(request);
	}

	/**
	 * Uploads the file at path as the form field fileKey with params to url; the listener hears the
	 * answer (a ResponseResult) or null when the upload failed.
	 */
	public void upload(String url, java.util.Map<String, String> params, String path, String fileKey,
			final com.cyvaza.j_libs.net.listener.ResponseListener listener) {
		com.cyvaza.libs.framework.request.params.JYRequest request = com.cyvaza.libs.framework.request.RequestFactory
				.uploadWithAgent().bind(syvelio.mage.MageContext.getInstance().getContext()).setUrl(url)
				.addFile(fileKey, new File(path));
		for (java.util.Map.Entry<String, String> param : params.entrySet()) {
			request.addParam(param.getKey(), param.getValue());
		}
		request.send(new com.cyvaza.libs.framework.request.callback.ResponseCallback() {
			@Override
			public void handleResponse(syvelio.mage.net.request.DownloadResult task, String answer) {
				com.cyvaza.j_libs.net.result.ResponseResult result = new com.cyvaza.j_libs.net.result.ResponseResult();
				try {
					org.json.JSONObject json = new org.json.JSONObject(answer);
					result.code = json.optInt("retcode");
					result.msg = json.optString("msg");
					result.data = json.opt("data");
				} catch (org.json.JSONException e) {
					result = null;
				}
				listener.onResponse(result);
			}

			@Override
			public void handleError(int code, String msg) {
				listener.onResponse(null);
			}
		});
	}

	/** Downloads url to path; the listener hears the file, or the failure (main thread). */
	public void download(String url, String path, DownloadListener callback) {
		loadGif(url, path, callback);
	}
}
