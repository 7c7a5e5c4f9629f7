package com.cyvaza.j_libs.net;

/** j_libs' request runner ({@link com.cyvaza.j_libs.core.AppConfig}) under the name the phone binding guide uses. */
public class HttpManager extends com.cyvaza.j_libs.core.AppConfig {

	protected HttpManager() {
	}
}
