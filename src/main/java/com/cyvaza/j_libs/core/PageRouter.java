package com.cyvaza.j_libs.core;

/** The route table's router ({@link ActivityRouter}) under the name the photo page uses. */
public class PageRouter {

	public static ActivityRouter getInstance() {
		return ActivityRouter.getInstance();
	}
}
