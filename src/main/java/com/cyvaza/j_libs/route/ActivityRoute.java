package com.cyvaza.j_libs.route;

/** One entry of a {@link RouteTable}: the page class (by name) that a route id opens. */
public class ActivityRoute {

	public final String className;
	public final int routeId;

	public ActivityRoute(String className, int routeId) {
		this.className = className;
		this.routeId = routeId;
	}
}
