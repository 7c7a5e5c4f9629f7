package com.cyvaza.re.data.beans;

import java.util.ArrayList;

/** A section of the self center (xktq, tsfw, zxtq, sytq, jztq): its title and products. */
public class ModuleData {

	public String title;
	public ArrayList<ProductItem> items = new ArrayList<ProductItem>();
}
