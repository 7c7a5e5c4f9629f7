package com.cyvaza.j_libs.route;

import java.util.HashMap;
import java.util.Map;

/** Route ids to page class names, with redirects from one id to another's page. */
public class RouteTable {

	private final Map<Integer, String> routes = new HashMap<Integer, String>();
	private final Map<Integer, Integer> redirects = new HashMap<Integer, Integer>();

	public void addRoute(ActivityRoute route) {
		routes.put(route.routeId, route.className);
	}

	public void addRedirect(RouteRedirect redirect) {
		redirects.put(redirect.from, redirect.to);
	}

	/** The page class name of routeId (after its redirect), or null when the table has none. */
	public String getClassName(int routeId) {
		Integer target = redirects.get(routeId);
		return routes.get(target != null ? target : routeId);
	}
}
