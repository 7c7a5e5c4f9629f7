package com.cyvaza.re.data.beans;

import java.io.Serializable;

/** One expression of a pack (the detail page's grid, which shows its name): its name and picture address. */
public class ExpressionItem implements Serializable {

	public String name;
	public String gifUrl;

	@Override
	public String toString() {
		return name;
	}
}
