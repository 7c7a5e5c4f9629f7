package com.cyvaza.j_libs.route;

/** A route id (from) that opens the page of another route id (to). */
public class RouteRedirect {

	public final int from;
	public final int to;

	public RouteRedirect(int from, int to) {
		this.from = from;
		this.to = to;
	}
}
