package com.cyvaza.j_libs.router;

/** The route table's router ({@link ActivityRouter}) under the name the own home page uses. */
public class Router {

	public static ActivityRouter getInstance() {
		return ActivityRouter.getInstance();
	}
}
