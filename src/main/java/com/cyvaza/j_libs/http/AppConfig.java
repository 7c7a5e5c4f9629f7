package com.cyvaza.j_libs.http;

/** j_libs' request runner ({@link com.cyvaza.j_libs.core.AppConfig}) under the name the base page uses. */
public class AppConfig extends com.cyvaza.j_libs.core.AppConfig {

	protected AppConfig() {
	}
}
