package com.cyvaza.re.data.beans;

/** An entry of a subscription's bottom menu: a text to show (content), else a page to open (url). */
public class MenuItemData {

	public String title;
	public String url;
	public String content;
}
