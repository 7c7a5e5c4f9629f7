package com.cyvaza.j_libs.framework;

/** j_libs' router ({@link com.cyvaza.j_libs.core.ActivityRouter}) under the name the message pages use. */
public class ActivityRouter {

	private ActivityRouter() {
	}

	public static com.cyvaza.j_libs.core.ActivityRouter getInstance() {
		return com.cyvaza.j_libs.core.ActivityRouter.getInstance();
	}
}
