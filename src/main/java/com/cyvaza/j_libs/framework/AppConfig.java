package com.cyvaza.j_libs.framework;

/** j_libs' request runner ({@link com.cyvaza.j_libs.core.AppConfig}) under the name the message pages use. */
public class AppConfig extends com.cyvaza.j_libs.core.AppConfig {

	protected AppConfig() {
	}
}
