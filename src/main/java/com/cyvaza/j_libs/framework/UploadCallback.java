package com.cyvaza.j_libs.framework;

/** Hears how a file upload ({@link com.cyvaza.j_libs.core.AppConfig#upload}) ended: the server's answer, or null when it failed. */
public interface UploadCallback {

	void onUploadFinished(String answer);
}
