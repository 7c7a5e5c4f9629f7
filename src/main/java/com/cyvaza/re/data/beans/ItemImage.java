package com.cyvaza.re.data.beans;

/** A picture of a self center product: type 1 shows one of the bundled icons, any other the picture at url. */
public class ItemImage {

	public int type;
	public String url;
}
