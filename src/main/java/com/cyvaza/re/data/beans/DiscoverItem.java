package com.cyvaza.re.data.beans;

/**
 * An entry of the discover tab: the page it opens (code, a route id of J_Application's table), its
 * title, icon and line under it, the page's address for a web entry (url) and its red dot (1: shown).
 */
public class DiscoverItem {

	public String code;
	public String title;
	public String iconUrl;
	public String description;
	public String url;
	public int redDot;
}
