/*
 * Two callbacks, one for a page's loading progress and one for a URL to load.
 */
package com.cyvaza.lib.profile.activity.auth.sesame.callback;

public interface SesameAuthPageListener {
	/**
	 * 加载最新进度
	 */
	void setProgress(int progress);

	void loadUrl(String url);

}
