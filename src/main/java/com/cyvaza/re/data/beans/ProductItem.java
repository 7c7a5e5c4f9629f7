package com.cyvaza.re.data.beans;

import java.util.ArrayList;

/**
 * A product or service of the self center: its name and picture(s), the count it holds, whether it
 * is new, the member kind it needs first (vipType, 0: none) and what a tap opens (action: a route
 * id, with actionParam and actionData handed on).
 */
public class ProductItem {

	public String name;
	public String imageUrl;
	public ArrayList<ItemImage> images;
	public int count;
	public boolean isNew;
	public int vipType;
	public String action;
	public String actionParam;
	public String actionData;

	@Override
	public String toString() {
		return "ProductItem{name=" + name + ", action=" + action + ", count=" + count + ", vipType=" + vipType + "}";
	}
}
