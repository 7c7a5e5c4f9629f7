package com.cyvaza.re.data.beans;

import java.util.ArrayList;

/**
 * A row of the other self center's list: a section of products (type 1: its title and
 * products, as the self center's sections), or the gap row (type 3) the page sets before the last.
 */
public class SelfCenterItem {

	public int type;
	public String title;
	public ArrayList<ProductItem> items = new ArrayList<ProductItem>();
}
