package com.cyvaza.re.data.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the expression picker's strip: 1 the built-in smileys, 2 an expression set the user
 * has (its expressions, by name), 3 the "more" entry that opens the expression shop.
 */
public class MyExpressionItem {

	public int type;
	public String name;
	public boolean selected;
	public List<String> expressions = new ArrayList<String>();

	public MyExpressionItem(int type, String name) {
		this.type = type;
		this.name = name;
	}
}
