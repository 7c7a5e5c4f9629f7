package com.cyvaza.j_libs.router;

/** The route table's router ({@link ActivityRouter}) under the name the own home page's tabs use. */
public class PageRouter {

	public static ActivityRouter getInstance() {
		return ActivityRouter.getInstance();
	}
}
