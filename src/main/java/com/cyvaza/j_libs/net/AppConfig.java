package com.cyvaza.j_libs.net;

/** j_libs' request runner ({@link com.cyvaza.j_libs.core.AppConfig}) under the name the sesame pages use. */
public class AppConfig extends com.cyvaza.j_libs.core.AppConfig {

	protected AppConfig() {
	}
}
