package com.cyvaza.j_libs.core;

/** Part re's request runner ({@link AppConfig}) under the name the video entry page uses. */
public class HttpQueue extends AppConfig {

	public static AppConfig getInstance() {
		return AppConfig.getInstance();
	}
}
