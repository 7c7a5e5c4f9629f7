package com.cyvaza.re.data.beans;

import java.util.ArrayList;

/** A group of a subscription's bottom menu: its title, icon and entries. */
public class MenuData {

	public String title;
	public String iconUrl;
	public ArrayList<MenuItemData> items = new ArrayList<MenuItemData>();
}
